/*
 * Turns raw profile, time, money and count values into display strings and true/false checks for a
 * social app's screens. The class has no fields and its methods do not call one another, so each
 * is a standalone computation over its arguments. Methods that read the system clock or the
 * default calendar, time zone or locale give results that depend on when and where they run. No
 * call order is required.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DiaryManager {
    /** 介绍格式化最近活跃时间。*/
    private String formatLastActiveTime(long lastActiveTime) {
        // Integer division truncates to whole minutes, so a timestamp 9 min 59 s old gives 9 and
        // still shows "Online". A future timestamp gives a negative difference, which also lands
        // in the first branch.
        long diffMinute = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (diffMinute < 10L) return "Online";
        if (diffMinute < 60) return "Active " + diffMinute + " min ago";
        // Hours are truncated too: 150 minutes gives "Active 2 h ago". Anything from 1440 minutes
        // on is "Offline".
        if (diffMinute < 24 * 60) return "Active " + (diffMinute / 60) + " h ago";
        return "Offline";
    }

    /** 介绍检查会员是否已到期。*/
    public boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired whatever the clock says. Because the comparison
        // is strict, an expiry equal to the current millisecond is still treated as active.
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    /** 介绍格式化浏览量展示文案。*/
    public static String formatVisitorCount(int visitorCount) {
        // Zero or negative counts produce an empty string, so the caller shows no number at all.
        if (visitorCount <= 0) return "";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) {
            // US locale keeps the decimal separator a dot, and %.1f rounds: 1234 gives "1.2k",
            // while 9999 rounds up to "10.0k".
            return String.format(Locale.US, "%.1fk", visitorCount / 1000F);
        }
        // From 10000 up, the count is divided by 10000 and suffixed "w": 25000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", visitorCount / 10000F);
    }

    /** 介绍格式化动态发布时间。*/
    public static String formatMomentPublishTime(long time) {
        // Both calendars use the default time zone, so year and day boundaries are local ones.
        Calendar nowCalendar = Calendar.getInstance();
        Calendar momentCalendar = Calendar.getInstance();
        momentCalendar.setTimeInMillis(time);
        boolean sameYear = nowCalendar.get(Calendar.YEAR) == momentCalendar.get(Calendar.YEAR);
        // A different calendar year always shows the full date, even for a post made one day
        // earlier across New Year.
        if (!sameYear) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(momentCalendar.getTime());
        // The day-of-year difference only means something within one year, which the check above
        // guarantees. A future timestamp gives a negative difference and falls through to the
        // month-day format.
        int dayDiff = nowCalendar.get(Calendar.DAY_OF_YEAR) - momentCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(momentCalendar.getTime());
        // A post exactly one calendar day back shows "yesterday". Two or more days back shows
        // MM-dd.
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(momentCalendar.getTime());
    }

    /** 介绍格式化粉丝数。*/
    protected String formatFansCount(int fansCount) {
        // Non-positive input returns "0" here, whereas formatVisitorCount returns an empty string.
        // The same 1000 and 10000 thresholds follow.
        if (fansCount <= 0) return "0";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(java.util.Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", fansCount / 10000f);
    }

    /** 介绍检查昵称是否合法。*/
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Length is checked on the trimmed text, so surrounding spaces are ignored. Inner spaces
        // still fail the character pattern.
        String trimmed = nickname.trim();
        // 1-20 个字符，支持字母、数字、下划线
        return trimmed.length() >= 1 && trimmed.length() <= 20
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /** 介绍计算月平均数量。*/
    private String calculateMonthlyAverage(int totalCount, int days) {
        // Without this guard the float division would yield Infinity or NaN. 45 over 900 days gives
        // "1.5".
        if (days <= 0) return "0";
        // Multiplying by 30f first makes the division floating-point, which scales the per-day
        // rate to a 30-day month.
        float monthCount = totalCount * 30f / days;
        return String.format(Locale.US, "%.1f", monthCount);
    }

    /** 介绍获取VIP 套餐价格。*/
    public int getVipPackagePrice(int originPrice, int discountRate) {
        // The rate is a percentage clamped to 0..100, so 150 acts as 100 and -5 as 0. Integer
        // division truncates: 999 at 85 gives 84915 / 100 = 849.
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originPrice * safeRate / 100;
    }

    /** 介绍解析礼物个数。*/
    public int parseGiftCount(String giftCountText) {
        // Null, blank or non-numeric text falls back to 1, while a parsed "0" or a negative number
        // is returned as is.
        if (giftCountText == null || giftCountText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** 介绍拼接资料标签。*/
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            // Blank or null tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            added++;
            // Joining stops after three kept tags: {"a", " ", "b", "c", "d"} gives "a, b, c".
            if (added >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /** 介绍计算资料完善度。*/
    protected int calculateProfileCompletion(String avatar, String signature, String location, int photoCount) {
        int score = 0;
        // The avatar only needs to be non-empty and is not trimmed. Signature and location must
        // contain non-whitespace.
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (location != null && !location.trim().isEmpty()) score += 20;
        // Each photo adds 5, counting at most six photos, so a full profile scores 30 + 20 + 20 +
        // 30 = 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** 介绍格式化展示手机号。*/
    public String formatDisplayPhone(String phone) {
        // Null or strings shorter than seven characters come back unchanged. Otherwise the first
        // three and last four characters are kept: "13812345678" gives "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 介绍计算礼物消耗金币。*/
    public static long getGiftCoinCost(int giftPrice, int giftCount) {
        // Price is floored at 0 and count raised to at least 1. The long cast happens before
        // multiplying, so 2000000 × 2000 gives 4000000000 rather than a wrapped int.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /** 介绍构建首页通知文案。*/
    private static String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming. Text longer than 24 characters is cut to 24 and
        // given "...", so the result is at most 27 characters.
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 24 ? clean.substring(0, 24) + "..." : clean;
    }

    /** 介绍判断手机号是否有效。*/
    public boolean isValidPhone(String phone) {
        // The whole string must be eleven digits starting with 1 and then 3–9. String.matches
        // anchors the pattern, so spaces or a country prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 介绍判断发布内容是否有效。*/
    public static boolean isMomentContentValid(String content, int imageCount) {
        // Null content is treated as empty.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            // An empty text is accepted only when at least one image is attached.
            return imageCount > 0;
        }
        // Non-empty text is valid up to 140 characters after trimming, whatever the image count.
        return safeContent.length() <= 140;
    }

    /** 介绍解析SEX 标签。*/
    private String resolveSexLabel(String mSex) {
        // The literal is the receiver of equalsIgnoreCase, so null input falls through to
        // "Unknown" without an exception. Lower-case "m" also matches.
        if ("M".equalsIgnoreCase(mSex)) return "Male";
        if ("F".equalsIgnoreCase(mSex)) return "Female";
        return "Unknown";
    }

    /** 介绍格式化金额为元。*/
    public static String formatCentToYuan(long cent) {
        // 12345 gives "123.45" and 1200 gives "12". 1250 gives "12.50", because only an exact
        // ".00" is stripped.
        double yuan = cent / 100.0;
        String value = String.format(Locale.US, "%.2f", yuan);
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    /** 介绍构建缩略图地址。*/
    private String buildThumbnailUrl(String imageUrl, int size) {
        // Null or empty URLs, or a non-positive size, return the input unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) return imageUrl;
        // A URL that already has a query string gets "&": "a.jpg?x=1" with size 200 gives
        // "a.jpg?x=1&imageView2/2/w/200".
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + size;
    }

    /** 介绍获取最后消息摘要。*/
    private static String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) return "";
        // Newlines become spaces and the text is trimmed, as for notifications, but the cut here
        // is at 15 characters.
        String clean = lastMessage.replace("\n", " ").trim();
        return clean.length() > 15 ? clean.substring(0, 15) + "..." : clean;
    }
}
