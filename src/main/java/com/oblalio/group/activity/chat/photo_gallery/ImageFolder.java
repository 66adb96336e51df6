/*
 * Plain holder for one gallery folder: its name, path, image count and image list.
 */
package com.oblalio.group.activity.chat.photo_gallery;

import java.util.ArrayList;

public final class ImageFolder
{
    public int count;
    public ArrayList images;
    public String name;
    public String path;

    public ImageFolder()
    {
        count = 0;
        images = new ArrayList();
    }
}
