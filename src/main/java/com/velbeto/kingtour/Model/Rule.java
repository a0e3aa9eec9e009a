/*
 * Immutable value holder: all five fields are final and set once by the constructor without
 * checks, and the timestamps are kept as unparsed strings.
 */
package com.velbeto.kingtour.Model;

/** One rule of a game type from /get_rules.php. */
public class Rule {
    public final int id;
    public final String ruleText;
    public final String ruleCategory;
    public final String createdAt;
    public final String updatedAt;

    public Rule(int id, String ruleText, String ruleCategory, String createdAt, String updatedAt) {
        this.id = id;
        this.ruleText = ruleText;
        this.ruleCategory = ruleCategory;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }
}
