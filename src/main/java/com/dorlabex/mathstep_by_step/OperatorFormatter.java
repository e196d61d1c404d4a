package com.dorlabex.mathstep_by_step;

/**
 * The sign shown for a one-character operator, as HTML.
 */
public class OperatorFormatter {
    public static String format(String op) {
        switch (op) {
            case "*":
                return "&times;";
            case "/":
                return "&divide;";
            default:
                return op;
        }
    }
}
