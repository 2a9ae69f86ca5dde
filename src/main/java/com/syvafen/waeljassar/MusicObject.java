package com.syvafen.waeljassar;

/**
 * One favourite song, stored by its number from 1 to 45.
 */
public class MusicObject {
    /**
     * Saved unchanged into the musicID column; nothing checks its range here.
     */
    int musicID;
}
