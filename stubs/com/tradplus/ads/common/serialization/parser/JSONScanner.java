// Stand-in for the ad-mediation SDK's JSON scanner over a string.
package com.tradplus.ads.common.serialization.parser;

public class JSONScanner extends JSONLexerBase {
    private final String text;

    public JSONScanner(String text) {
        this.text = text;
    }

    @Override
    public char charAt(int index) {
        return text.charAt(index);
    }
}
