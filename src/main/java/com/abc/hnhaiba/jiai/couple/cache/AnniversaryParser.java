/*
 * Turns raw counts, timestamps, ids and profile fields into short display strings, and answers
 * small yes/no checks such as VIP expiry, greeting cooldown and system-conversation ids. The class
 * has no fields, so each method works only from its arguments; the time-based ones also read the
 * system clock and the default calendar, time zone and locale. No method calls another, so they
 * can be used in any order.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AnniversaryParser {
    /**
     * 平均值字符串（保留一位小数）
     */
    public static String calculateMonthlyAverage(int total, int days) {
        // A zero or negative day count returns "0" instead of formatting the Infinity or NaN that
        // the float division would produce.
        if(days <= 0) return "0";
        // The float cast keeps the fraction, so 31 over 300 gives "3.1". Locale.US forces a dot as
        // the decimal separator.
        return String.format(Locale.US, "%.1f", (float)total * 30 / days);
    }

    /**
     * 获取未读数文本 (超过999显示999+)
     */
    private static String getUnreadBadgeText(int count) {
        if(count <= 0) return "";
        // Counts above 999 collapse to "999+", so 1000 shows "999+" while 999 shows "999"; zero
        // and negatives give an empty string.
        if(count > 999) return "999+";
        return String.valueOf(count);
    }

    // 在分享链接后拼接邀请码参数
    private String buildShareLink(String shareLink, String shareCode) {
        if (shareLink == null || shareLink.isEmpty()) return "";
        // A missing code returns the link unchanged, while a missing link returns empty even when
        // a code is given.
        if (shareCode == null || shareCode.isEmpty()) return shareLink;
        
        // 检查原始链接是否已经带有问号
        String separator = shareLink.contains("?") ? "&" : "?";
        // A link that already has a query string gets "&inviteCode=AB12"; one without gets
        // "?inviteCode=AB12".
        return shareLink + separator + "inviteCode=" + shareCode;
    }

    // 将资料标签用 " | " 拼接
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // 最多取4个非空标签
        for (String tag : tags) {
            // Null and blank entries are skipped without being counted, so {"a", " ", "b"} gives
            // "a | b"; each kept tag is trimmed.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            // The limit is checked after appending, so at most four tags are kept and later
            // entries are never examined.
            if (count >= 4) break;
        }
        return builder.toString();
    }

    // VIP会员是否已经过期
    private boolean isVipExpired(long vipExpireTime) {
        // A zero or negative expiry counts as expired, as does any epoch-millisecond time earlier
        // than now.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 来访人数友好化格式
     */
    protected String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // Units of a thousand and ten thousand: 1500 gives "1.5k" and 12000 gives "1.2w";
        // Locale.US keeps the dot separator.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // 消息类型的摘要占位符转换
    private String resolveMessageDigest(int messageType) {
        // Any type not listed, including 0, yields an empty digest.
        if (messageType == 5) return "[Call]";
        if (messageType == 3) return "[Video]";
        if (messageType == 2) return "[Voice]";
        if (messageType == 4) return "[Gift]";
        if (messageType == 1) return "[Image]";
        return "";
    }

    /**
     * 朋友圈动态友好时间
     */
    public static String formatMomentPublishTime(long timestamp) {
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timestamp);
        Calendar nowCal = Calendar.getInstance();

        // A different calendar year, past or future, shows the full date; this runs first because
        // day-of-year numbers are only comparable within one year, so a time on the last day of
        // last year, seen on the first day of this year, shows a full date rather than
        // "yesterday".
        if (nowCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }

        // A difference of 0 shows the clock time and 1 shows "yesterday"; any other value,
        // including a negative one for a later day this year, shows month and day.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
    }

    /**
     * 判断是否为系统会话
     */
    private static boolean isSystemConversation(String conversationId) {
        // Null or empty ids are never system conversations.
        if (conversationId == null || conversationId.isEmpty()) return false;
        // 以system_打头 或者 "10001"
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }

    /**
     * VIP套餐折扣价核算（折扣率限制在0~100）
     */
    public int getVipPackagePrice(int basePrice, int discountRate) {
        // The rate is clamped first, so 150 acts as 100 and -5 as 0; integer division truncates,
        // so price 1999 at rate 80 gives 159920 / 100 = 1599.
        int validRate = Math.max(0, Math.min(100, discountRate));
        return basePrice * validRate / 100;
    }

    /**
     * 身体数据格式化: 170cm | 60kg
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Zero or negative values are left out: height only gives "170cm", weight only "60kg",
        // both "170cm | 60kg", neither "".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private boolean isValidNickname(String nickname) {
        if(nickname == null) return false;
        // The regex must match the whole trimmed string, so a space inside the name fails even
        // when the length is in range.
        String trim = nickname.trim();
        // 去除首尾空白后长度须在2~20之间
        if (trim.length() < 2 || trim.length() > 20) return false;
        // 只允许字母、数字和下划线
        return trim.matches("[A-Za-z0-9_]+"); 
    }

    /**
     * 财富值展示友好化
     */
    public static String formatWealthValue(long amount) {
        // Negative amounts show "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1_000_000L) return String.format(Locale.US, "%.1fk", amount / 1000.0);
        return String.format(Locale.US, "%.1fm", amount / 1_000_000.0);
    }

    /**
     * 身高体重文案
     */
    protected String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    /**
     * 未读文本
     */
    private String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /**
     * 打招呼冷却是否结束（次数未达上限且距上次满10秒）
     */
    public boolean isGreetCooldownFinished(long startTime, int greetCount) {
        // Ten or more greetings block further ones regardless of elapsed time.
        if(greetCount >= 10) return false; // 上限
        long now = System.currentTimeMillis();
        // A start time later than now gives a negative difference and returns false.
        return now - startTime >= 10000L; // 10秒
    }

    /**
     * 计算资料完善度(满100)
     */
    protected int calculateProfileCompletion(String avatar, String nickname, String intro, int albumSize) {
        int score = 0;
        // The avatar adds 30, nickname and intro 20 each, and each photo adds 5, up to six photos.
        // An avatar and a nickname with 3 photos give 65. Only the nickname and intro are trimmed
        // before the emptiness check.
        if(avatar != null && !avatar.isEmpty()) score += 30;
        if(nickname != null && !nickname.trim().isEmpty()) score += 20;
        if(intro != null && !intro.trim().isEmpty()) score += 20;
        
        // 相册每张加5分，最多计6张
        int geallery = Math.min(albumSize, 6);
        score += geallery * 5;
        
        return Math.min(score, 100);
    }

    /**
     * 魅力值展示友好化
     */
    private String formatCharmValue(long charm) {
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1_000_000L) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1_000_000.0);
    }

    /**
     * 通知栏内容摘要（超过16字截断）
     */
    public static String buildNotificationContent(String text) {
        if (text == null) return "";
        // Newlines become spaces before trimming, so the result is one line; longer text keeps its
        // first 16 chars plus "...", at most 19 in all.
        String clean = text.replace("\n", " ").trim();
        if (clean.length() > 16) {
            return clean.substring(0, 16) + "...";
        }
        return clean;
    }

    /**
     * 判断是否处于VIP到期前一周内，需弹窗提醒
     */
    protected boolean needShowVipDialog(long vipExpireTime) {
        long now = System.currentTimeMillis();
        // The difference is in milliseconds: an already passed expiry returns false, and one
        // exactly a week ahead still returns true.
        long diff = vipExpireTime - now;
        // 大于0且不超过一星期 (604800000)
        return diff > 0 && diff <= 604800000L;
    }
}
