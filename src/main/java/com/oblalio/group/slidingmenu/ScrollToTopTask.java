/*
 * GroupListCallback posts this Runnable with a one-second delay; running it asks the host fragment
 * to show its group tips.
 */
package com.oblalio.group.slidingmenu;

final class ScrollToTopTask
    implements Runnable
{

    public final void run()
    {
        owner.host.showGroupTips();
    }

    final GroupListCallback owner;

    ScrollToTopTask(GroupListCallback grouplistcallback)
    {
        owner = grouplistcallback;
    }
}
