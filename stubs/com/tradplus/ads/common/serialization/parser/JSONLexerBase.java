// Stand-in for the ad-mediation SDK's JSON lexer base: it gives the character at an index of its text.
package com.tradplus.ads.common.serialization.parser;

public abstract class JSONLexerBase {
    public abstract char charAt(int index);
}
