package com.calvibex.tvcast.cast;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class MsearchSSDPRequest
{
    public static String MediaRendererService = "urn:schemas-upnp-org:device:MediaRenderer:1";
    public static String AVTransportService = "urn:schemas-upnp-org:service:AVTransport:1";

    //returns MediaRenderer device response
    public static String ssdpRequest() throws Exception
    {

        // ST limits the search to MediaRenderer devices. MX 3 lets devices wait up to 3 seconds
        // before replying.
        String service = MediaRendererService;
        //msearch request to group address for MediaRenderer devices
        String ssdpRequest = new StringBuffer().
                append("M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nMAN: \"ssdp:discover\"\r\nMX: 3\r\nST: ").
                append(service).
                append("\r\nUSER-AGENT:iOS UPnP/1.1 TestApp/1.0\r\n\r\n").
                toString();

        byte[] sendData = ssdpRequest.getBytes();
        //size of send package
        int sendDataSize = sendData.length;
        //group ip, a setting: the system property ssdp.address
        InetAddress groupAddress = InetAddress.getByName(System.getProperty("ssdp.address", "239.255.255.250"));

        //message send package
        DatagramPacket sendPacket = new DatagramPacket(sendData, sendDataSize, groupAddress, 1900);

        //creating a new UDP socket
        DatagramSocket datagramSocket = new DatagramSocket();
        // 7000 ms is longer than the 3 second MX window. With no reply, receive throws
        // SocketTimeoutException, which reaches the caller after the socket is closed.
        try
        {
            //timeout value for datagramsocket
            int datagramSocketTimeOut = 7000;

            //setting timeout to datagramsocket
            datagramSocket.setSoTimeout(datagramSocketTimeOut);
            //sending msearch message to network
            datagramSocket.send(sendPacket);

            //size of receive package
            int receiveDatasize = 1024;
            // A reply longer than 1024 bytes is cut off.
            byte[] receiveData = new byte[receiveDatasize];
            // message receive package
            DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);

            //waiting for device response to udp multicasting
            datagramSocket.receive(receivePacket);

            //get response and put it into byte[]
            byte[] response = receivePacket.getData();
            //convert byte[] to string
            String responseString = new String(response);
            // The string is built from the whole buffer, so bytes past the reply length remain as
            // zero chars at its end.
            System.out.println("device response:\n" + responseString);
            //return response
            return responseString;
        }
        finally
        {
            //close socket
            datagramSocket.close();
        }
    }
}
