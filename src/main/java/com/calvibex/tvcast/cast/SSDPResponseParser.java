/*
 * Returns the text from the first "http:" in an SSDP reply up to the end of that line, which
 * excludes the trailing \r, or an empty string if none is found.
 */
package com.calvibex.tvcast.cast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SSDPResponseParser
{

    //returns device location about xml
    public static String getLocation(String response)
    {
        String location = "";
        Pattern pattern = Pattern.compile("http:.*");
        Matcher matcher = pattern.matcher(response);
        if (matcher.find())
        {
            return matcher.group(0);
        }
        return location;
    }
}
