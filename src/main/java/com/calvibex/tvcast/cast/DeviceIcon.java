/*
 * Pulls the url of the first icon element out of a device description with regular expressions,
 * returning an empty string when there is no icon, no url, or an empty url.
 */
package com.calvibex.tvcast.cast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceIcon
{
    //returns deviceIcon url
    public static String getDeviceIcon(String xml)
    {
        String deviceIconUrl = "";

        Pattern deviceIconPattern = Pattern.compile("<icon>[\\s\\S]*?</icon>");
        Matcher deviceIconMatcher = deviceIconPattern.matcher(xml);
        if (deviceIconMatcher.find())
        {
            Pattern deviceUrlPattern = Pattern.compile("<url>.*</url>");
            Matcher deviceUrlMatcher = deviceUrlPattern.matcher(deviceIconMatcher.group(0));
            if (deviceUrlMatcher.find())
            {
                //end index of the url without the closing </url> tag
                int deviceUrlEndIndex = deviceUrlMatcher.group(0).length() - 6;
                // 5 is the length of <url> and 6 of </url>: "<url>/a.png</url>" has length 17, so
                // the end is 11 and substring(5, 11) gives "/a.png"; "<url></url>" gives 5, which
                // fails the check.
                if (deviceUrlEndIndex > 5)
                {
                    deviceIconUrl = deviceUrlMatcher.group(0).substring(5, deviceUrlEndIndex);
                    System.out.println(" deviceIconUrl: " + deviceIconUrl);
                }
            }
        }
        return deviceIconUrl;
    }
}
