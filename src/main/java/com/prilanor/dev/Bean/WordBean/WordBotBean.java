/*
 * Holds one word with an int type; the no-arg constructor leaves word null and type 0.
 */
package com.prilanor.dev.Bean.WordBean;

public class WordBotBean {

    public String word;
    public int type;

    public WordBotBean(String word, int type) {
        this.word = word;
        this.type = type;
    }

    public WordBotBean() {
    }
}
