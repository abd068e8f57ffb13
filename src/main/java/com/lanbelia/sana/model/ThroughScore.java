/*
 * Holds a score as a string, with a getter only.
 */
package com.lanbelia.sana.model;

import java.io.Serializable;

/**
 * 闯关得分
 */
public class ThroughScore implements Serializable {

    private String score;

    public String getScore() {
        return score;
    }
}
