/*
 * Stateless formatting and rule helpers for profile, chat and membership screens. They convert
 * prices from cents, mask phone numbers, label message and conversation times, count VIP days
 * left, join height, weight and tags, shorten comment counts, and check paging, greeting cooldown
 * and gift affordability. The only field is a constant time gap, so methods share nothing and may
 * be called in any order. Time-based results depend on System.currentTimeMillis() at the moment of
 * the call.
 */
package com.abc.hnhaiba.jiai.footprint.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryReporter {

    /**
     * 格式化价格（分转元）
     */
    private String formatPriceText(long centAmount) {
        // Only an exact .00 is removed: 500 gives 5, and 250 stays 2.50.
        String text = String.format(Locale.US, "%.2f", centAmount / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * 脱敏手机号
     */
    public String maskPhoneNumber(String mobile) {
        // Null and strings under seven chars are returned as given, since the kept ends would
        // overlap.
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * 格式化消息时间
     */
    private String formatMessageTime(long msgTime) {
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 60 * 60_000L) {
            return (diff / 60_000L) + " min ago";
        }
        if (diff < 24 * 60 * 60_000L) {
            // Dividing by 60 and then by 60,000 equals dividing by one hour in ms: 7,200,000 gives
            // 2 h ago.
            return (diff / 60 / 60_000L) + " h ago";
        }
        // Older than a day shows month/day and time in the default time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(msgTime));
    }

    /**
     * 校验手机号
     */
    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 截取最后一条消息摘要
     */
    private String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        // The text is flattened to one line, then cut at 21 chars with ... appended.
        if (text.length() <= 21) {
            return text;
        }
        return text.substring(0, 21) + "...";
    }

    /**
     * 格式化会话时间
     */
    public static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 60 * 60_000) {
            return (diff / 60_000) + " min ago";
        }
        if (diff < 24L * 60 * 60_000) {
            return (diff / (60 * 60_000)) + " h ago";
        }
        // Past one day the label is month-day plus clock time, in the default locale and time
        // zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 计算VIP剩余天数
     */
    private int calculateVipLeftDays(long memberExpireTime) {
        long leftTime = memberExpireTime - System.currentTimeMillis();
        if (leftTime <= 0) {
            return 0;
        }
        // Ceiling to whole days: 1.5 days left shows 2, and any positive remainder shows at least
        // 1.
        return (int) ((leftTime + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * 格式化身高体重
     */
    public String formatHeightWeight(int height, int weight) {
        // Each part is omitted when not positive, and the separator appears only when both are
        // present. 175 and 0 give 175cm; 175 and 60 give 175cm | 60kg; both zero give the empty
        // string.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 校验昵称规则
     */
    private static boolean isValidNickname(String nickName) {
        if (nickName == null) {
            return false;
        }
        String name = nickName.trim();
        // Trimmed length must be 2 to 16, then the whole name must be ASCII letters, digits or
        // underscore.
        if (name.length() < 2 || name.length() > 16) {
            return false;
        }
        return name.matches("[A-Za-z0-9_]+");
    }

    /**
     * 脱敏展示手机号
     */
    private static String formatDisplayPhone(String phoneStr) {
        // Keeps three leading and four trailing chars around four asterisks.
        if (phoneStr == null || phoneStr.length() < 7) {
            return phoneStr;
        }
        return phoneStr.substring(0, 3) + "****" + phoneStr.substring(phoneStr.length() - 4);
    }

    /**
     * 判断是否显示时间分隔
     */
    private static final long MESSAGE_TIME_SPAN_MS = 10 * 60 * 1000L;

    public static boolean shouldShowTimeDivider(long lastMsgTime, long currentMsgTime) {
        // With no previous message a divider is always shown. Otherwise it is shown only for a gap
        // strictly over ten minutes in either direction.
        if (lastMsgTime <= 0) {
            return true;
        }
        return Math.abs(currentMsgTime - lastMsgTime) > MESSAGE_TIME_SPAN_MS;
    }

    /**
     * 链接追加邀请码
     */
    private String appendInviteCode(String regUrl, String inviteCode) {
        if (regUrl == null || regUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return regUrl;
        }
        // If a query already exists the parameter is joined with &; otherwise ? starts one.
        String connector = regUrl.contains("?") ? "&" : "?";
        return regUrl + connector + "code=" + inviteCode;
    }

    /**
     * 格式化评论数量
     */
    private String formatCommentCount(int comments) {
        // Zero or negative counts show nothing rather than 0.
        if (comments <= 0) {
            return "";
        }
        if (comments < 1000) {
            return String.valueOf(comments);
        }
        if (comments < 10000) {
            // Float division with one decimal: 1500 gives 1.5k.
            return String.format(Locale.US, "%.1fk", comments / 1000f);
        }
        // From 10,000 up the unit is ten thousand with suffix w: 25,000 gives 2.5w.
        return String.format(Locale.US, "%.1fw", comments / 10000f);
    }

    /**
     * 判断VIP是否过期
     */
    protected boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 判断是否展示续费提示
     */
    private boolean shouldShowRenewTip(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        // A tip shows while the remaining time is above zero and at most three days.
        return leftTime > 0 && leftTime <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 计算偏移
     */
    protected int getNextPageOffset(int pageSize, int offset) {
        // Negative inputs count as zero; addition makes the argument order irrelevant to the sum.
        return Math.max(pageSize, 0) + Math.max(offset, 0);
    }

    /**
     * 判断问候冷却是否结束
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // Ten greetings today blocks more. Below that cap, 30 seconds must separate greetings.
        if (todayGreetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30_000L;
    }

    /**
     * 拼接资料标签（最多5个）
     */
    private static String joinProfileTags(String[] tags) {
        // A null or empty array yields the empty string.
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int limit = 5;
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes before each kept tag after the first, so none trails.
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            // Stops once five tags are kept. For {"a", " ", "b"} the result is a / b.
            if (count >= limit) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 校验加载更多
     */
    private static boolean canLoadMore(int currentLoaded, int totalCount) {
        if (totalCount <= 0) {
            return false;
        }
        // More remains while the loaded count is below a positive total.
        return currentLoaded < totalCount;
    }

    /**
     * 判断余额是否足够购买礼物
     */
    protected boolean canAffordGift(long currentDiamond, int diamondCost, int giftCount) {
        // The long cast keeps cost times count from wrapping in int.
        return currentDiamond >= (long) diamondCost * giftCount;
    }
}
