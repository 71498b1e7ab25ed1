/*
 * Accessors through which ContentRecyclerAdapter reads each row's title, date and image string.
 */
package com.torsarel.content;

public interface ContentItem {

    String getId();

    String getContentTitle();

    String getContentDate();

    String getContentImage();

}
