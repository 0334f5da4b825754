/*
 * Formatting and validation helpers for travel records: abbreviated counters, membership expiry
 * and days left, share links, constellation lookup, message-time dividers, body and tag texts, age
 * and distance. No fields are kept and no method calls another. Each result depends only on its
 * arguments, plus the current clock and default calendar for the expiry, days-left and age
 * methods. Invalid input generally maps to an empty string, zero or false rather than an
 * exception.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.util.Calendar;
import java.util.Locale;

/**
 * 出行记录校验器。
 */
public class TravelValidator {
    /**
     * 粉丝数展示（缩写）。
     */
    public String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        // Below 10,000 the count is shown in thousands with one decimal, so 2,345 gives "2.3k".
        // From 10,000 it is shown in units of ten thousand with the "w" suffix, so 12,345 gives
        // "1.2w". Zero and negatives read "0" here, while the like and praise texts return an
        // empty string.
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * 计算会员剩余天数。
     */
    public int calculateVipLeftDays(long expireTime) {
        long leftMillis = expireTime - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return 0;
        }
        // One day is 86,400,000 ms, which still fits in int arithmetic. Adding oneDay - 1 rounds
        // up, so 1.5 days left gives 2 and a single millisecond left gives 1.
        long oneDay = 24 * 60 * 60 * 1000;
        return (int) ((leftMillis + oneDay - 1) / oneDay);
    }

    /**
     * 点赞数展示（缩写）。
     */
    private String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * 未读角标文案（0 隐藏 / >99 显示 99+）。
     */
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 构建分享链接（附带邀请码）。
     */
    public static String buildShareLink(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // The separator depends on whether a query string already exists. With code "K7",
        // "a/b?x=1" becomes "a/b?x=1&inviteCode=K7" and "a/b" becomes "a/b?inviteCode=K7".
        String split = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + split + "inviteCode=" + inviteCode;
    }

    /**
     * 展示层手机号脱敏。
     */
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 会员是否已过期。
     */
    private static boolean isMemberExpired(long expireTime) {
        // Zero or negative times count as expired. A time exactly equal to now is not yet expired.
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 根据月日返回星座名称。
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] boundary = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Same lookup as in TravelReporter: a day on or after boundary[month - 1] moves to the
        // next sign, and month % 12 wraps December into index 0.
        int index = day < boundary[month - 1] ? month - 1 : month % 12;
        return names[index];
    }

    /**
     * 是否展示时间分割线。
     */
    protected boolean needShowMessageTime(long lastMessageTime, long currentTime) {
        // With no previous time a divider always shows. Otherwise the absolute gap must exceed
        // 300,000 ms, so the argument order does not matter and a gap of exactly 5 minutes shows
        // none.
        if (lastMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastMessageTime) > 5 * 60 * 1000;
    }

    /**
     * 体型文本构建（身高/体重）。
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only after a written height, so (170, 0) gives "170cm", (0,
            // 60) gives "60kg" and (170, 60) gives "170cm, 60kg".
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 通知内容摘要构建。
     */
    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String cleaned = content.replace("\n", " ").trim();
        // Same one-line summary rule as TravelReporter, but the cut comes at 29 characters before
        // "...".
        int maxLength = 29;
        if (cleaned.length() > maxLength) {
            return cleaned.substring(0, maxLength) + "...";
        }
        return cleaned;
    }

    /**
     * 构建用户标签文本（最多四项）。
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        int maxTags = 4;
        int count = 0;
        StringBuilder builder = new StringBuilder();
        for (String tag : tags) {
            // Null and blank entries are skipped without using a slot, and kept tags are trimmed,
            // so {" a ", "", "b"} gives "a, b". The loop stops after the fourth kept tag.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= maxTags) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 点赞数展示（缩写）。
     */
    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * 计算折扣后价格。
     */
    public int calculateDiscountPrice(int realPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return realPrice * safeDiscount / 100;
    }

    /**
     * 点赞数更新（点赞+1 / 取消-1）。
     */
    private int updatePraiseCount(int currentCount, boolean isPraise) {
        // Unliking never goes below 0, while liking adds 1 with no upper bound.
        return isPraise ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * 魅力值展示（缩写）。
     */
    public static String formatCharmValue(long diamondCount) {
        if (diamondCount < 1000) {
            // Negatives show as "0". Larger values follow the same scaling as formatWealthValue,
            // so 1,500 reads "1.5k" and 2,340,000 reads "2.3m".
            return String.valueOf(Math.max(diamondCount, 0));
        }
        if (diamondCount < 1000000) {
            return String.format(Locale.US, "%.1fk", diamondCount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", diamondCount / 1000000.0);
    }

    /**
     * 根据生日计算年龄。
     */
    public static int getAgeFromBirthday(long birthdayTime) {
        if (birthdayTime <= 0) {
            return 0;
        }
        Calendar todayCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayTime);

        // Both dates use the default time zone. Someone born in December, checked in June of the
        // next year, gets 1 - 1 = 0.
        int age = todayCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Subtract a year while today's month and day are still before the birth month and day; future
        // birth times end at 0 through the max.
        if (todayCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (todayCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && todayCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 距离展示文案。
     */
    private String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // Values below 1,000 are truncated to whole meters, so 999.9 reads "999m". Larger
            // values are shown in kilometers with one decimal, so 1,234 gives "1.2km".
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * 是否触发加载更多。
     */
    public static boolean canLoadMore(int lastVisibleIndex, int totalCount) {
        if (totalCount <= 0) {
            return false;
        }
        // Returns true only once the index reaches the last item; an empty list never loads more.
        return lastVisibleIndex >= totalCount - 1;
    }

    /**
     * 录音时长校验。
     */
    private boolean checkRecordDuration(long duration) {
        // Both bounds are inclusive: 1,000 and 30,000 pass, while 999 and 30,001 fail.
        return duration >= 1000 && duration <= 30 * 1000;
    }
}
