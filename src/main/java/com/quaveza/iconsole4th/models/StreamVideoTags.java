/*
 * Holds six string-keyed tag maps: level and equipment map to integers, the rest to strings.
 */
package com.quaveza.iconsole4th.models;

import java.util.HashMap;

public class StreamVideoTags {
    HashMap<String, String> time;
    HashMap<String, String> brand;
    HashMap<String, String> type;
    HashMap<String, String> coach;
    HashMap<String, Integer> level;
    HashMap<String, Integer> equipment;
}
