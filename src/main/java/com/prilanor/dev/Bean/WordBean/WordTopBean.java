/*
 * Holds a word and an int type; the no-arg constructor leaves them null and 0.
 */
package com.prilanor.dev.Bean.WordBean;

public class WordTopBean {

    public String word;
    public int type;

    public WordTopBean(String word, int type) {
        this.word = word;
        this.type = type;
    }

    public WordTopBean() {
    }
}
