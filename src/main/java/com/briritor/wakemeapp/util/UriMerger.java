package com.briritor.wakemeapp.util;

import java.util.StringTokenizer;

/**
 * This class collects the method that allows to merge and dissect information in Uris used by Wakemeapp.
 * The implementation details are only relevant to Wakemeapp.
 */
public class UriMerger {
    /**
     * Detect whether a URI points to a web radio stream.
     * @param argUri the uri to check for.
     * @return true iff argUri starts with "http".
     */
    public static boolean isStreamUri(String argUri) {
        // This is a case-sensitive prefix test, so "https" also matches. A null argument throws.
        return argUri.startsWith("http");
    }

    /**
     * Add extra information to a URI.
     * @param argUri the uri to enrich.
     * @param argExtra the extra string to add to the uri.
     * @return a combined string carrying both pieces of information.
     */
    public static String addUriExtraInfo(String argUri, String argExtra) {
        // The two parts are joined with "|", so neither may contain "|" or getUriSegment splits
        // them wrongly.
        return String.format("%s|%s", argUri, argExtra);
    }

    /**
     * Extracts information carried by a received URI.
     * @param argCombinedUri a string that contains a combined URI with extra information.
     * @param argExtra whether the extra information should be returned. If false, the first segment
     *                 of the tokenized string is returned. If true, the second segment is returned.
     * @return the extracted segment, or an empty string if that segment is not present.
     */
    public static String getUriSegment(String argCombinedUri, boolean argExtra) {
        String uri, extra;
        // StringTokenizer skips empty tokens. "|x" gives the URI "x" and the extra "". Only two
        // tokens are read, so in "a|b|c" the "c" is dropped.
        StringTokenizer tokens = new StringTokenizer(argCombinedUri, "|");
        uri = tokens.hasMoreTokens() ? tokens.nextToken() : "";
        extra = tokens.hasMoreTokens() ? tokens.nextToken() : "";
        return argExtra ? extra : uri;
    }
}
