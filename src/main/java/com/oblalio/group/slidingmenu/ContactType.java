/*
 * Kinds of contact list data; MemberListCallback passes friend when it shows a page of friends.
 */
package com.oblalio.group.slidingmenu;

enum ContactType {
    mayknow, friend;
}
