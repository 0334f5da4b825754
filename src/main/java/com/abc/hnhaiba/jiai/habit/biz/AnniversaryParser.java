/*
 * Validation and display helpers for profiles, chat and payments: nickname and code checks,
 * activity and duration labels, zodiac sign, profile completeness, money and distance text. The
 * class has no fields and no method calls another, so no call order matters. Clock-based methods
 * read the current time on each call, and dates use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryParser {

    /**
     * 昵称是否合法(长度 2-20，仅字母数字下划线)
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        // The trimmed name must be 2 to 20 characters, and matches() needs every character to be a
        // letter, digit or underscore.
        String name = nickname.trim();
        if (name.length() < 2 || name.length() > 20) return false;
        return name.matches("[A-Za-z0-9_]+");
    }

    /**
     * 分享链接拼接
     */
    private static String appendInviteCode(String baseUri, String inviteCode) {
        if (baseUri == null || baseUri.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUri;
        // A base without "?" gets "?code=", one with "?" gets "&code=".
        return baseUri + (baseUri.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    /**
     * 最后活跃时间显示(距今分钟/小时)
     */
    protected String formatLastActiveTime(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        // Under 3 minutes reads "Online"; 59 minutes gives "Active 59 min ago" and 1439 gives 1439
        // / 60 = 23 hours.
        if (diffMinutes < 3) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 1440) {
            long hours = diffMinutes / 60;
            return "Active " + hours + " h ago";
        }
        return "Offline";
    }

    /**
     * 验证码格式校验(6 位数字)
     */
    protected boolean isValidVerifyCode(String code) {
        // Exactly six characters, each accepted by Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 通话时长格式化
     */
    public String formatCallDuration(int seconds) {
        // Negative seconds become 0; 3725 gives "1:02:05" with unpadded hours, and 125 gives
        // "02:05" with no hour part.
        int safeSeconds = Math.max(seconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * 最近消息文本(截断处理)
     */
    protected String getLastMessageDigest(String rawText) {
        if (rawText == null) return "";

         String text = rawText.replace("\n", " ").trim();
        // Text over 15 characters keeps 15 plus "...".
        if (text.length() > 15) {
            return text.substring(0, 15)  + "...";
        }
         return text;
    }

    /**
     * VIP 到期时间文本
     */
    public String getMemberExpireText(long expireTimestamp) {
        // A non-positive timestamp gives ""; otherwise the date uses slashes.
        if (expireTimestamp <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTimestamp));
    }

    /**
     * 拼接缩略图规则
     */
    public String buildThumbnailUrl(String originUrl, int widthPx) {
        // Invalid input returns unchanged, possibly null.
        if (originUrl == null || originUrl.isEmpty() || widthPx <= 0) {
            return originUrl;
        }
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + widthPx;
    }

    /**
     * 性别显示文本
     */
    public String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal accepts a null gender, which falls through to
        // "Unknown", and lowercase letters match too.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * 判断是否需要展示时间分隔条
     */
    public boolean shouldShowTimeDivider(long lastMsgTime, long currentMsgTime) {
        if (lastMsgTime <= 0) return true;
        // A divider needs strictly more than 10 minutes between messages, in either order.
        return Math.abs(currentMsgTime - lastMsgTime) > 10 * 60 * 1000L;
    }

    /**
     * 星座计算
     */
    private String getConstellation(int month, int day) {
        // Months outside 1 to 12 return "" before any array indexing.
        if (month < 1 || month > 12) return "";

        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        // names[month - 1] is the sign in force early in that month and startDays holds the day
        // its successor begins: March 21 reaches 21 and moves to index 3, Aries, while March 20
        // stays Pisces; month % 12 wraps December 22 to index 0, Capricorn.
        int index = month - 1;
        // 当月从该日起进入下一个星座
        if (day >= startDays[index]) {
            index = month % 12;
        }
        return names[index];
    }

    /**
     * 计算下一页 offset
     */
    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative offset or size counts as 0.
        int safeOffset = Math.max(currentOffset, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    /**
     * 通话费用计算逻辑
     */
    protected long calculateCallCost(int durationSeconds, int unitPricePerMinute) {
        if (durationSeconds <= 0 || unitPricePerMinute <= 0) return 0;
        // Adding 59 before dividing bills partial minutes as whole ones: 61 seconds costs 2
        // minutes.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * unitPricePerMinute;
    }

    /**
     * 会员是否过期判断
     */
    private boolean isMemberExpired(long expireTimestamp) {
        // A non-positive expiry counts as expired; equality with now does not.
        return expireTimestamp <= 0 || expireTimestamp < System.currentTimeMillis();
    }

    /**
     * 金额分转元并保留两位小数
     */
    private static String formatCentToYuan(long amountCent) {
        double yuan = amountCent / 100.0;
        String result = String.format(Locale.US, "%.2f", yuan);
        // Only an all-zero fraction is dropped: 500 cents gives "5" and 150 gives "1.50".
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * 距离展示格式化
     */
    public String formatDistance(double distanceMeter) {
        if (distanceMeter < 0) return "";
        // Metres below 1000 are truncated; 1500 gives "1.5km".
        if (distanceMeter < 1000) {
            return (int) distanceMeter + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000.0);
    }

    /**
     * 用户资料完整度计算
     */
    private static int getInfoCompleteness(String avatarUrl, String nickname, String bio, int yuleTagsCount) {
        int score = 0;
        // The avatar only needs to be non-empty, while nickname and bio must stay non-empty after
        // trimming.
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // The avatar adds 30, each other filled field 20 and tags 5 each, counting at most 6; all
        // three fields plus 4 tags give 90.
        score += Math.min(yuleTagsCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 月均消费计算
     */
    public static String calculateMonthlyAverage(int totalSpend, int totalDay) {
        if (totalDay <= 0) return "0";
        // The float cast before multiplying by 30 keeps the product out of int; 900 over 60 days
        // gives 15 × 30 = "450.0".
        float avg = (float) totalSpend * 30 / totalDay;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 安全数字解析工具
     */
    private static int parseSafeInt(String raw) {
        // Null, blank or non-numeric text returns 0.
        if (raw == null || raw.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException ignore) {
            return 0;
        }
    }

    /**
     * 最近消息文本(自动截断)
     */
    private String trimMessagePreview(String text) {
        if (text == null) return "";
        String raw = text.replace("\n", " ").trim();
        // Newlines are flattened first; text over 20 characters keeps 20 plus "...".
        if (raw.length() > 20) {
            return raw.substring(0, 20)  + "...";
        }
        return raw;
    }

}
