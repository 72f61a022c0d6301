/*
 * Finds a service's control URL in a device description by text matching, returning an empty
 * string when nothing matches.
 */
package com.calvibex.tvcast.cast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServiceUrl
{
    public static final String ConnectionManager = "ConnectionManager";
    public static final String RenderingControl = "RenderingControl";
    public static final String AVTransport = "AVTransport";


    //returns the control url of the given service
    public static String getServiceControlUrl(String xml, String serviceName)
    {
        String controlUrl = "";
        // The name is used as a regex, and the greedy .* runs from the first occurrence of the
        // name to the last "control.xml" on that line; for "/AVTransport/control.xml" the result
        // is "AVTransport/control.xml", without the leading slash.
        Pattern controlUrlPattern = Pattern.compile(serviceName + ".*control.xml");
        Matcher controlUrlMatcher = null;
        if (controlUrlPattern != null)
        {
            controlUrlMatcher = controlUrlPattern.matcher(xml);
        }
        if (controlUrlMatcher != null && controlUrlMatcher.find())
        {
            System.out.println(serviceName + " control url:\n" + controlUrlMatcher.group(0));
            controlUrl = controlUrlMatcher.group(0);
        }
        return controlUrl;
    }

}
