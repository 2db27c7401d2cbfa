/*
 * Replaces the password transformation with a view of the source that reports its length but
 * answers '*' for every character, so the field shows only asterisks.
 */
package com.dalvalio.util;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Shows each typed character of a password field as '*'.
 */
public class WordReplaceUtil extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(final CharSequence source, View view) {
        return new CharSequence() {
            @Override
            public int length() {
                return source.length();
            }

            @Override
            public char charAt(int index) {
                return '*';
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                // The regex "." matches every character except line terminators, which are left as
                // they are.
                return source.subSequence(start, end).toString().replaceAll(".", "*");
            }

            @Override
            public String toString() {
                return subSequence(0, length()).toString();
            }
        };
    }
}
