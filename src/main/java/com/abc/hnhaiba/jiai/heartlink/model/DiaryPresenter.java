/*
 * Builds display text and checks for feeds, conversations and memberships: closeness levels,
 * paging offsets, count labels, relative times, masked phones, VIP and experience progress, and
 * hashtag extraction. The class has no fields, and its methods are independent of one another.
 * Those using System.currentTimeMillis or the default locale vary with the device clock and
 * settings.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryPresenter {
    /** 介绍获取亲密度等级。*/
    public static int resolveClosenessLevel(int intimacy) {
        int level = 0;
        int[] threshold = {10, 77, 230, 520, 1314};
        // The loop breaks at the first unmet threshold, so the level is the count of ascending
        // thresholds reached: 100 meets 10 and 77 and gives 2.
        for (int i = 0; i < threshold.length; i++) {
            if (intimacy >= threshold[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /** 介绍计算下一页游标。*/
    private int calculateNextOffset(int currentOffset, int loadedCount) {
        // Negative inputs are clamped to 0: offset 20 with 10 loaded gives 30, and offset -5 with
        // 10 loaded gives 10.
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    /** 介绍格式化点赞数量展示文案。*/
    public static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /** 介绍格式化会话列表时间。*/
    public String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative difference and also shows "just now".
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            // Minutes are truncated: 150000 ms gives "2 min ago".
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        // Anything a day or older shows month, day and time in the default time zone, without a
        // year.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    /** 介绍格式化展示手机号。*/
    private static String formatDisplayPhone(String phone) {
        // Strings shorter than seven characters, or null, are returned unchanged. Otherwise the
        // middle is replaced with four stars.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 介绍判断验证码是否有效。*/
    protected boolean isValidVerifyCode(String code) {
        // The code must be exactly six characters. Character.isDigit accepts any Unicode decimal
        // digit, not only ASCII 0–9.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** 介绍判断会员是否需要续费提醒。*/
    public boolean shouldShowRenewTip(long expireTime) {
        long leftMillis = expireTime - System.currentTimeMillis();
        // The tip appears only while membership is still active and at most three days remain,
        // boundary included.
        return leftMillis > 0 && leftMillis <= 3 * 24 * 60 * 60 * 1000L;
    }

    /** 介绍格式化金额为元。*/
    public String formatPriceText(long cent) {
        double yuan = cent / 100.0;
        String value = String.format(Locale.US, "%.2f", yuan);
        // Only an exact ".00" is dropped: 1200 gives "12", while 1250 gives "12.50".
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    /** 介绍格式化评论数展示文案。*/
    public static String formatCommentCount(int commentCount) {
        // Non-positive counts show "0", and the same 1000 and 10000 thresholds follow.
        if (commentCount <= 0) {
            return "0";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", commentCount / 10000f);
    }

    /** 介绍隐藏手机号中间位。*/
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 介绍格式化会员到期文案。*/
    public String getMemberExpireText(long expireAt) {
        // A non-positive expiry yields no text.
        if (expireAt <= 0) {
            return "";
        }
        // The date is formatted in the default time zone and locale, using a fresh formatter on
        // each call.
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireAt));
    }

    /** 介绍获取VIP 等级名称。*/
    private String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // From level 3 on, the number is appended: 3 gives "SVIP3".
        return "SVIP" + level;
    }

    /** 介绍计算VIP 剩余天数。*/
    private static int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0L) return 0;
        // This is ceiling division by a day, so any partial day left counts as a full one.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /** 介绍计算经验进度。*/
    public int calculateExpPercent(long currentExp, long levelExp, long nextLevelExp) {
        // A non-increasing level range is treated as complete, which also avoids dividing by zero
        // below.
        if (nextLevelExp <= levelExp) return 100;
        long progress = currentExp - levelExp;
        long total = nextLevelExp - levelExp;
        // Progress is clamped to 0..100 and computed in long. Exp 150 with levels 100 to 300 gives
        // 50 × 100 / 200 = 25; exp below 100 gives 0.
        return (int) Math.max(0, Math.min(100, progress * 100 / total));
    }

    /** 介绍计算VIP 剩余天数。*/
    public static int calculateVipLeftDays(long expireTime) {
        long leftMillis = expireTime - System.currentTimeMillis();
        if (leftMillis <= 0) return 0;
        // Ceiling division: 1 ms left counts as 1 day.
        return (int) ((leftMillis + 86400000L - 1) / 86400000L);
    }

    /** 介绍解析文本中的话题标签。*/
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore after '#' are captured, and duplicates are
        // kept in order: "#a1 #b_2! #a1" gives ["a1", "b_2", "a1"].
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 介绍格式化粉丝数。*/
    private String formatFansCount(int mFansCount) {
        // Zero or negative counts show nothing.
        if (mFansCount <= 0) return "";
        if (mFansCount < 1000) return String.valueOf(mFansCount);
        if (mFansCount < 10000) return String.format(Locale.US, "%.1fk", mFansCount / 1000f);
        return String.format(Locale.US, "%.1fw", mFansCount / 10000f);
    }

    /** 介绍判断语音时长是否合法。*/
    private static boolean isVoiceDurationValid(long duration) {
        // Duration is in milliseconds; 1 s to 30 s, both ends inclusive, is accepted.
        return duration >= 1000L && duration <= 30 * 1000L;
    }

    /** 介绍判断是否可加载更多。*/
    protected boolean canLoadMore(int loadedCount, int totalCount) {
        // True only when totalCount is positive and loadedCount is still below it.
        return totalCount > 0 && loadedCount < totalCount;
    }

    /** 介绍判断余额是否可购买礼物。*/
    protected boolean isBalanceEnough(long balance, int giftPrice, int giftCount) {
        // Multiplying in long keeps a large price × count from wrapping.
        return balance >= (long) giftPrice * giftCount;
    }
}
