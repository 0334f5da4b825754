/*
 * Builds display text and runs small checks for conversations, profiles, VIP pricing and sharing.
 * This covers relative message times, zodiac lookup, call-duration and price formatting,
 * query-string appends, and score and cost arithmetic. There are no fields and no calls between
 * methods, so results come from the arguments plus the clock, default locale and time zone where
 * used. Several methods match ones in FootprintParser but use other limits, such as 200 characters
 * for post text and a different intimacy threshold table.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 足迹记录器：时间、价格、链接等展示文本的格式化与校验
 */
public class FootprintReporter {

    /** 验证码 6 位纯数字校验 */
    protected boolean isValidVerifyCode(String code) {
        // Null or any length other than six fails before the loop; each character must then pass
        // Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 格式化会话消息时间 */
    public String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        // Same bucketing as FootprintParser.formatMessageTime: under a minute, or any future time,
        // gives "just now", and a difference of 3,600,000 ms is the first to give "1 h ago".
        long diff = now - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 星座计算（月份1-12，日期1-31） */
    public String resolveZodiacSign(int month, int day) {
        // Only month is range-checked; day is compared against the cutoff without checking it fits
        // the month.
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dayOfMonth = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Days before the month's cutoff keep index month-1, and later days move to the next sign:
        // month 1 day 19 gives Capricorn and day 20 gives Aquarius, while month 12 day 22 gives
        // index 12, which % 12 wraps to Capricorn.
        int index = day < dayOfMonth[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /** 消息类型标签 */
    public String getMessageTypeLabel(int contentType) {
        // Codes 1-5 map to bracketed labels; any other code gives an empty string.
        switch (contentType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /** 构建系统通知内容（去除换行，超过13个字加省略号） */
    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Only \n is replaced, so \r remains. The 13-character cut is applied after trimming, so a
        // 14-character string becomes 13 characters plus "...".
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 13) {
            return clean.substring(0, 13) + "...";
        }
        return clean;
    }

    /** 通话时长文本 */
    public static String formatCallDuration(int seconds) {
        // Negatives clamp to 0. 3725 s gives "1:02:05", and under an hour the hour field is
        // dropped, so 125 s gives "02:05".
        seconds = Math.max(seconds, 0);
        int hour = seconds / 3600;
        int min = (seconds % 3600) / 60;
        int sec = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    /** 构建图片缩略图地址 */
    public static String buildThumbnailUrl(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        // Uses & when a ? is already present: "a.jpg" with 200 gives "a.jpg?thumb=200", and
        // "a.jpg?x=1" gives "a.jpg?x=1&thumb=200". A null or empty url, or a non-positive size,
        // returns url unchanged.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + size;
    }

    /** 亲密度等级计算 */
    protected int getIntimacyLevel(int intimacy) {
        // Counts leading thresholds met, as FootprintParser.resolveClosenessLevel does, but with
        // 64 and 286 in place of 89 and 270, so 70 gives level 2 here and 1 there.
        int[] thresholds = {10, 64, 286, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {
            level = i + 1;
        }
        return level;
    }

    /** 会员到期时间文本 */
    private static String getMemberExpireText(long expireTime) {
        // A non-positive time hides the text; the date uses the default time zone.
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    /** 检查招呼是否可发送（间隔至少一分钟，次数不超过 10 条） */
    private static boolean canSendGreeting(long lastSendTime, int todayCount) {
        // The daily limit is checked first. Then at least 60,000 ms must have passed since
        // lastSendTime, so a lastSendTime of 0 passes.
        if (todayCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 60 * 1000;
    }

    /** 添加邀请码到分享链接 */
    private String appendInviteCode(String shareUrl, String inviteCode) {
        // A null or empty shareUrl gives "" rather than the input, while a missing invite code
        // returns the URL unchanged.
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "inviteCode=" + inviteCode;
    }

    /** 检查动态内容（文字不超过200字或有图片） */
    private boolean checkPostContent(String text, int imgCount) {
        // Same rule as FootprintParser.isMomentContentValid, but the limit is 200 characters
        // instead of 140.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imgCount > 0;
        }
        return content.length() <= 200;
    }

    /** 格式化VIP到期日 */
    private static String formatVipExpireDate(long timestamp) {
        if (timestamp <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(timestamp));
    }

    /** 获取礼物总金币价格 */
    private static long getGiftCoinCost(int count, int price) {
        // Negative counts become 0 and prices below 1 become 1 before the long product, so 3 gifts
        // at 0 coins cost 3.
        count = Math.max(count, 0);
        price = Math.max(price, 1);
        return (long) count * price;
    }

    /** 计算信息完整度百分比 */
    private int getInfoCompleteness(String name, String phone, String idCard, int picCount) {
        int score = 0;
        // name is checked without trimming while phone and idCard are trimmed, so a name made only
        // of spaces still scores 30.
        score += (name != null && !name.isEmpty()) ? 30 : 0;
        score += (phone != null && !phone.trim().isEmpty()) ? 20 : 0;
        score += (idCard != null && !idCard.trim().isEmpty()) ? 20 : 0;
        // Pictures give 5 points each, capped at 6 pictures. For example, all fields plus 6
        // pictures give 70 + 30 = 100.
        score += Math.min(picCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** 计算通话费用 */
    private static long calculateCallCost(int durationSeconds, int pricePerMin) {
        if (durationSeconds <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // Adding 59 before integer division rounds any started minute up: 61 s bills 2 minutes, 60
        // s bills 1.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * pricePerMin;
    }

    /** 粉丝数量显示 */
    public static String formatFansCount(int count) {
        // Same formatting as FootprintParser.formatFansCount, except zero or a negative count
        // shows "0" instead of empty text.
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

    /** 价格显示文本 */
    protected String formatPriceText(long price) {
        // price is in hundredths, and a trailing ".00" is dropped: 1200 gives "12", but 1250 keeps
        // "12.50".
        String result = String.format(Locale.US, "%.2f", price / 100.0);
        if (result.endsWith(".00")) {
            result = result.substring(0, result.length() - 3);
        }
        return result;
    }

    /** VIP 套餐实际价格 */
    protected int getVipPackagePrice(int price, int discount) {
        // Same clamp and truncating formula as FootprintParser.calculateDiscountPrice: 199 at 50
        // gives 99.
        return price * Math.max(0, Math.min(100, discount)) / 100;
    }

    /** 余额是否足够购买 */
    private static boolean isBalanceEnough(long balance, int totalCost, int price) {
        // totalCost is widened to long before the multiplication, so the product cannot overflow
        // int.
        return balance >= (long) totalCost * price;
    }
}
