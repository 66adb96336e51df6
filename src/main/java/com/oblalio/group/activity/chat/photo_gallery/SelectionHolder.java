/*
 * Keeps the selected images in a static list shared process-wide.
 */
package com.oblalio.group.activity.chat.photo_gallery;

import java.util.ArrayList;
import java.util.LinkedList;

public final class SelectionHolder
{
    public static ArrayList selectedImages = new ArrayList();
    private static LinkedList pendingList = null;

}
