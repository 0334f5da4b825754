/*
 * Validates and formats chat content: post text, phone numbers, codes, voice and call durations,
 * gift totals, nicknames, tags and photo grid sizes. The class has no fields. Each method returns
 * a value computed from its arguments and, for the expiry and recall checks, the current clock.
 * None calls another, so calls can come in any order.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

import java.util.Locale;

public class CoupleReporter {
    private boolean checkPostContent(String content, int imgCount) {
        // 朋友圈内容校验
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // Null or blank text is accepted only when at least one image is attached. Otherwise,
            // trimmed text of up to 200 UTF-16 chars passes.
            return imgCount > 0;
        }
        return text.length() <= 200;
    }
    public static String formatVoiceDuration(int seconds) {
        // 语音时长格式化
        int safe = Math.max(seconds, 0);
        // 3725 s splits into 1 h, 2 min and 5 s and prints '1:02:05'. Under an hour the hour is
        // dropped, so 65 s prints '01:05'.
        int hour = safe / 3600;
        int min = (safe % 3600) / 60;
        int sec = safe % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        // 朋友圈内容校验
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }
    public static String maskPhoneNumber(String phone) {
        // 手机号脱敏
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first three and last four characters, so '13812345678' becomes '138****5678'.
        // Null or anything shorter than 7 is returned as is.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
    public static boolean isValidVerifyCode(String code) {
        // 验证码校验
        if (code == null || code.length() != 6) {
            // Requires exactly six digits; Character.isDigit also counts non-ASCII digits.
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected long getMinuteCharge(int seconds, int perMinutePrice) {
        // 按分钟计费
        if (seconds <= 0 || perMinutePrice <= 0) return 0;
        // Ceiling division, so 61 s bills 2 minutes.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * perMinutePrice;
    }

    /**
     * Non-positive times count as expired. A time equal to now is not yet expired, because the
     * check is strict.
     */
    private static boolean isVipExpired(long expiredTime) {
        // 检查VIP是否过期
        return expiredTime <= 0 || expiredTime < System.currentTimeMillis();
    }

    private static String ellipsizeNickname(String name, int maxLen) {
        // 昵称截断
        if (name == null) return "";
        // A maxLen of 0 or less turns truncation off; ('Alexander', 4) gives 'Alex...'.
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "...";
        }
        return name;
    }

    protected String formatDistance(double meters) {
        // 距离格式化
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private static long calculateGiftTotal(int unitPrice, int amount) {
        // Negative prices become 0 and amounts below 1 become 1 before the long multiply.
        return (long) Math.max(unitPrice, 0) * Math.max(amount, 1);
    }

    public String formatDisplayPhone(String phone) {
        // 手机号脱敏展示
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static int parseSafeInt(String value) {
        // 安全字符串转整型
        if (value == null || value.trim().isEmpty()) return 0;
        // Blank, null or non-numeric input gives 0.
        try { return Integer.parseInt(value.trim()); }
        catch (NumberFormatException e) { return 0; }
    }
    public static String resolveZodiacSign(int month, int day) {
        // 生日转星座
        if (month < 1 || month > 12) return "";
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] endDays = {20,19,21,20,21,22,23,23,23,24,23,22};
        int idx = month - 1;
        // Uses the same table as getConstellation: endDays holds the first day of the next sign,
        // and month % 12 wraps December to Capricorn.
        return day < endDays[idx] ? signs[idx] : signs[month % 12];
    }
    private boolean isMessageRecallable(long sendTime) {
        // 消息是否可撤回（5分钟内）
        if (sendTime <= 0) return false;
        // Allows recall up to exactly five minutes after sendTime. A sendTime of 0 or less is
        // never recallable.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    public static String formatUnreadCount(int count) {
        // 未读数格式化
        if (count <= 0) {
            return "";
        }
        // Caps at '999+', unlike the '99+' badges elsewhere.
        return count > 999 ? "999+" : String.valueOf(count);
    }

    private static String buildUserTagText(String[] tags) {
        // 用户标签拼装
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        // Blank and null tags are skipped without using a slot, and the loop stops after three are
        // shown. ['a',' ','b ',null,'c','d'] gives 'a / b / c'.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (shown > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            shown++;
            if (shown >= 3) {
                break;
            }
        }
        return sb.toString();
    }
    protected long calculateCallCost(int durationSeconds, int pricePerMinute) {
        // 通话费用计算（按分钟，向上取整）
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private static int calculateGridColumns(int photoCount) {
        // 朋友圈照片网格列数
        if (photoCount <= 1) {
            return 1;
        }
        // Two and four photos use two columns, giving a 2x2 block for four. Three, and five or
        // more, use three.
        if (photoCount == 2 || photoCount == 4) {
            return 2;
        }
        return 3;
    }

    public static boolean canAffordGift(long userCash, int unitPrice, int count) {
        // 礼物余额校验
        long total = (long) unitPrice * count;
        return userCash >= total;
    }
    /**
     * Accepts 1 to 60 seconds, twice the 30-second limit in CoupleParser.isVoiceDurationValid.
     */
    public boolean isVoiceDurationValid(long durationMs) {
        // 语音时长合法判断
        return durationMs >= 1000 && durationMs <= 60 * 1000L;
    }
}
