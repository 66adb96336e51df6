package com.oblalio.group.group.model;

/**
 * 群禁言成员 (group_shutup_info 项), 字段与黑名单成员相同
 */
public class BlockerInfo extends BlacklistInfo {
}
