/*
 * Stateless helpers for screen logic: billing and gift totals, time-based membership and presence
 * checks, and text built from counts, tags and durations. Methods that look at time subtract a
 * given epoch-millisecond value from System.currentTimeMillis, so their results shift as time
 * passes; the rest depend only on their arguments. No method calls another or keeps state, so they
 * can be used in any order.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.util.Locale;

/**
 * 页面辅助逻辑：
 * 处理时间计算、会员提醒条件、消息与标签文案整理和轻量输入校验。
 */
public class DiaryPresenter {

    /** 按通话秒数计算分钟级计费费用，不足一分钟按一分钟计算。 */
    protected long getMinuteCharge(int durationSeconds, int price) {
        if (durationSeconds <= 0 || price <= 0) {
            return 0L;
        }
        // (durationSeconds + 59) / 60 rounds up to whole minutes before the long cast, so 125
        // seconds bills as 3 minutes times price.
        return (long) ((durationSeconds + 59) / 60) * price;
    }

    /** 校验四位短信验证码是否合法。 */
    public boolean checkSmsCode(String code) {
        // The code must have exactly four characters, each accepted by Character.isDigit.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** 根据最后活跃时间返回在线状态文案。 */
    public String getOnlineStatusText(long lastOnlineTime) {
        // 计算距离最后在线时间的分钟数
        long minutes = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        // A lastOnlineTime in the future gives negative minutes and shows "Online". 125 minutes
        // shows "Active 2 h ago". A full day or more shows "Offline", including a lastOnlineTime
        // of 0.
        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /** 将 VIP 等级映射成列表或详情页标签。 */
    protected String resolveVipBadge(int vipId) {
        if (vipId <= 0) {
            return "";
        }
        if (vipId == 1) {
            return "VIP";
        }
        if (vipId == 2) {
            return "SVIP";
        }
        return "SVIP" + vipId;
    }

    /** 计算 VIP 到期时间距离当前还剩多少天。 */
    protected int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding one day minus one millisecond before dividing rounds up, so any partial day
        // counts: 1 ms left gives 1 day and 36 hours gives 2.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /** 将手机号中间四位替换为星号展示。 */
    private String formatDisplayPhone(String phone) {
        // Null and strings under seven characters are returned unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 维护点赞数的增减逻辑。 */
    private static int updatePraiseCount(int baseCount, boolean praiseAdded) {
        return praiseAdded ? baseCount + 1 : Math.max(0, baseCount - 1);
    }

    /** 将点赞数量格式化为动态列表展示文案。 */
    public String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 校验动态内容和图片数量是否满足发布规则。 */
    public boolean checkPostContent(String content, int imageCount) {
        // Null is treated as empty text, and empty text is allowed only with at least one image.
        // Non-empty text passes when it is at most 200 characters after trimming, whatever
        // imageCount is.
        String safeContent = (content == null) ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 200;
    }

    /** 将魅力值转换为展示文案。 */
    protected String formatCharmValue(long charmValue) {
        // Negative charm shows as "0"; 1000 to 999999 use k and larger values m, so 1200000 gives
        // "1.2m".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    /** 判断当前是否应显示会员续费提示。 */
    private boolean shouldShowRenewTip(long expireTime) {
        // True only while the membership is still running and ends within three days; an expiry
        // time already passed gives false.
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 3 * 24 * 60 * 60 * 1000L;
    }

    /** 将多个标签拼接成资料文案。 */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped and do not count toward the limit, and the loop stops
        // after the fifth kept tag. So [" a ", null, "b"] gives "a, b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(", ");
                }
                builder.append(tag.trim());
                count++;
                if (count >= 5) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    /** 判断当前会员状态是否需要弹出续费提示。 */
    protected boolean needShowVipDialog(long vipEndTime) {
        // The same window test as the renew tip, but seven days wide.
        long remain = vipEndTime - System.currentTimeMillis();
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000L;
    }

    /** 将消息类型映射成聊天列表展示文案。 */
    public String getMessageTypeLabel(int messageType) {
        // Codes 1 to 5 map to bracketed placeholders; any other code yields an empty string.
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /** 格式化未读消息角标文本。 */
    private String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /** 将用户兴趣标签组合为展示文本。 */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        int index = 0;
        for (String tag : tags) {
            // Blank tags are skipped; the rest are trimmed and joined with " / ", keeping at most
            // four.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (index > 0) {
                result.append(" / ");
            }
            result.append(tag.trim());
            index++;
            if (index >= 4) {
                break;
            }
        }
        return result.toString();
    }

    /** 计算礼物赠送的总消耗。 */
    public long calculateGiftTotal(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /** 将语音时长转换成 mm:ss 或 h:mm:ss 展示。 */
    public String formatVoiceDuration(int duration) {
        // Negative input is clamped to 0. Hours appear only when non-zero, so 65 gives "01:05" and
        // 3725 gives "1:02:05".
        int value = Math.max(duration, 0);
        int hour = value / 3600;
        int minute = (value % 3600) / 60;
        int second = value % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /** 判断两条消息之间是否需要补一条时间分割线。 */
    public static boolean needShowMessageTime(long beforeTime, long nowTime) {
        // A non-positive previous time means there is no earlier message, so a divider is shown.
        // Otherwise a gap of more than three minutes in either direction triggers one.
        if (beforeTime <= 0) {
            return true;
        }
        return Math.abs(nowTime - beforeTime) > 3 * 60 * 1000L;
    }

    /** 判断当前列表是否还允许继续上拉加载。 */
    public static boolean hasMoreData(int currentCount, int totalCount) {
        if (totalCount <= 0) {
            return false;
        }
        return currentCount < totalCount;
    }
}
