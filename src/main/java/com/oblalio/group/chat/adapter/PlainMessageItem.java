package com.oblalio.group.chat.adapter;

/**
 * 普通消息行，ReplyPlainHolder 持有它的引用
 */
final class PlainMessageItem {
}
