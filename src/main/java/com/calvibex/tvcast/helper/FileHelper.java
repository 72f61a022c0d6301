/*
 * Turns a video URL and its open connection into a VideoCastModel and adds it to the shared
 * videoCastList unless an equal entry is already there. After an add, the list view's adapter is
 * told to redraw.
 */
package com.calvibex.tvcast.helper;

import com.calvibex.tvcast.model.VideoCastModel;
import com.calvibex.tvcast.util.Adapter;

import java.net.URL;
import java.net.URLConnection;

import static com.calvibex.tvcast.MainActivity.videoCastList;
import static com.calvibex.tvcast.MainActivity.videoCastListView;

public class FileHelper {

    /**
     * Two entries count as equal when their truncated names match, ignoring case, and their sizes
     * are equal; the URL is not compared.
     */
    public static boolean itemExists(VideoCastModel videoCastModel, int videoCastListIndex) {
        VideoCastModel videoCastModelInList = videoCastList.get(videoCastListIndex);
        return videoCastModelInList.videoFileName.equalsIgnoreCase(videoCastModel.videoFileName) &&
                videoCastModelInList.videoSize == videoCastModel.videoSize;
    }

    public static VideoCastModel createNewCastFile(URL url, URLConnection urlConnection) {
        VideoCastModel vcItem = new VideoCastModel();
        String videoFileName = url.toString().substring(url.toString().lastIndexOf("/") + 1);
        // Names longer than 20 characters are cut to their first 20.
        vcItem.videoFileName = videoFileName.substring(0, videoFileName.length() > 20 ? 20 : videoFileName.length());
        vcItem.videoUrl = url.toString();
        vcItem.videoSize = FileSizeHelper.getFileSize(urlConnection);
        // A status of 0 marks a video that has not been cast yet; a click in the list sets it to
        // 1.
        vcItem.castingStatus = 0;

        return vcItem;
    }

    public static void addVideoItemToVideoCastList(VideoCastModel videoCastModel) {
        boolean itemAlreadyExist = false;
        // First looking the list to get comfirmation
        for (int videoCastListIndex = 0; videoCastListIndex < videoCastList.size(); videoCastListIndex++) {
            if (FileHelper.itemExists(videoCastModel, videoCastListIndex)) {
                itemAlreadyExist = true;
                break;
            }
        }

        if (!itemAlreadyExist) {
            // The model is added as given; later changes to it show up in the list.
            videoCastList.add(videoCastModel);
            ((Adapter) videoCastListView.getAdapter()).notifyDataSetChanged();
        }
    }

}
