/*
 * Extracts the text of the friendlyName element from a device description, or an empty string when
 * the element is missing or empty.
 */
package com.calvibex.tvcast.cast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FriendlyName
{
    //returns device friendlyName
    public static String getFriendlyName(String xml)
    {
        String friendlyName = "";

        Pattern friendlyNamePattern = Pattern.compile("<friendlyName>.*</friendlyName>");
        Matcher friendlyNameMatcher = friendlyNamePattern.matcher(xml);
        if (friendlyNameMatcher.find())
        {
            //end index of the name without the closing </friendlyName> tag
            int friendlyNameEndIndex = friendlyNameMatcher.group(0).length() - 15;
            // 14 is the length of <friendlyName> and 15 of its closing tag, so an empty element
            // (length 29) yields 14 and is rejected.
            if (friendlyNameEndIndex > 14)
            {
                friendlyName = friendlyNameMatcher.group(0).substring(14, friendlyNameEndIndex);
                System.out.println(" friendlyName:\n" + friendlyName);
            }
        }
        return friendlyName;
    }
}
