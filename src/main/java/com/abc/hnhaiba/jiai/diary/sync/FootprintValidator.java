/*
 * Validates and formats money, nickname, code, content, time and profile inputs. Prices in cents
 * become yuan text, discounts and gift totals are clamped, closeness scores map to levels, and
 * month and day map to zodiac names. The class has no fields, so calls are independent and can run
 * in any order. Limits here differ from the similarly named helpers in the other classes: previews
 * cut at 25 characters, posts allow 200 characters, and codes need six digits.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintValidator {

    /**
     * 计算打赏礼物的总金额
     * 逻辑校验：单价不能为负数，数量至少为 1
     *
     * @param price    礼物单价
     * @param quantity 赠送数量
     * @return 计算得出的总金额
     */
    protected long calculateGiftTotal(int price, int quantity) {
        // Negative prices clamp to 0 and quantities below 1 clamp to 1 before the long multiply.
        // For example, (−5, 0) gives 0 and (30, 0) gives 30.
        int validPrice = Math.max(price, 0);
        int validQty = Math.max(quantity, 1);
        return (long) validPrice * validQty;
    }

    /**
     * 构建用户资料页展示的兴趣标签/个人标签字符串
     * 用法：取标签数组最多5个元素，各元素间以 ", " 拼接
     * 例如：["摄影","旅行","爵士"] -> "摄影, 旅行, 爵士"
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int appendCount = 0;
        for (String tag : tags) {
            // Blank and null entries are skipped and do not count toward the five-tag limit.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (appendCount > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            appendCount++;
            if (appendCount >= 5) break;
        }
        return sb.toString();
    }

    protected String buildShareLink(String baseLink, String inviteCode) {
        if (baseLink == null || baseLink.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseLink;
        // Uses the same separator choice as appendInviteCode, but the parameter name is "code".
        return baseLink + (baseLink.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    public static String buildNotificationContent(String rawText) {
        if (rawText == null) {
            return "";
        }
        // Flattens line feeds and trims, then cuts at 25 characters, so the result is at most 28
        // characters with "...".
        String clean = rawText.replace("\n", " ").trim();
        return clean.length() > 25 ? clean.substring(0, 25) + "..." : clean;
    }

    protected int resolveClosenessLevel(int score) {
        // 亲密度各等级的分数阈值
        int[] settings = {10, 86, 236, 520, 1314};
        int level = 0;
        // Counts thresholds from the lowest and stops at the first one not reached, so the result
        // is 0–5. For example, score 300 passes 10, 86 and 236 but not 520, giving 3.
        for (int i = 0; i < 5; i++) {
            if (score >= settings[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        // Whitespace-only text needs at least one image. Non-empty text is accepted up to 200
        // trimmed characters.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    private static String getMemberExpireText(long expireTime) {
        // A non-positive expiry shows nothing. Otherwise the date is year.month.day in the default
        // time zone.
        if (expireTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Only positive values are printed, and ", " separates them only when both are present.
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public static boolean isMessageRecallable(long timestamp) {
        // A non-positive timestamp is never recallable. A timestamp ahead of the clock gives a
        // negative elapsed time and also passes.
        if (timestamp <= 0) return false;
        long now = System.currentTimeMillis();
        // 支持两分钟内撤回
        return (now - timestamp) <= (2 * 60 * 1000L);
    }

    /**
     * A greeting needs fewer than 10 today and at least 10 s since the last one; a lastSendTime of
     * 0 always passes the time check.
     */
    protected boolean canSendGreeting(long lastSendTime, int todayCount) {
        if (todayCount >= 10) {
            return false; // Daily limit reached
        }
        long now = System.currentTimeMillis();
        return (now - lastSendTime) >= (10 * 1000L); // 10 Seconds
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // 长度限制 1-16 字，只能包含字母数字和下划线
        return trimmed.length() >= 1 && trimmed.length() <= 16 && trimmed.matches("[a-zA-Z0-9_]+");
    }

    /**
     * 检查验证码是否为 6 位数字
     *
     * @param code 验证码
     * @return 是否合法
     */
    private static boolean checkSmsCode(String code) {
        // Exactly six characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String maskPhoneNumber(String phone) {
        // The result is always 11 characters: the first 3 and last 4 around four stars. Input that
        // is null or shorter than 7 is returned as-is.
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * 计算折扣后的实际价格
     * 折扣率按百分比计算，超出 0-100 时取边界值
     *
     * @param originalPrice 原始价格
     * @param discountRate  折扣百分比（0 - 100）
     * @return 折后金额
     */
    public int calculateDiscountPrice(int originalPrice, int discountRate) {
        // The rate is the percentage paid, clamped to 0–100. Integer division truncates, so 199 at
        // 85 gives 16915 / 100 = 169.
        int validRate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * validRate / 100;
    }

    public String formatPriceText(long amount) {
        // The amount is in cents. For example, 12345 gives "123.45" and 1200 gives "12", while
        // 1250 keeps "12.50" because only an exact ".00" is removed.
        double yuan = amount / 100.0;
        // 保留两位小数
        String precisionText = String.format(Locale.US, "%.2f", yuan);
        // 整数金额隐藏 .00
        if (precisionText.endsWith(".00")) {
            return precisionText.substring(0, precisionText.length() - 3);
        }
        return precisionText;
    }

    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Gives the same result as formatPriceText.
     */
    protected String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String precisionText = String.format(Locale.US, "%.2f", yuan);
        if (precisionText.endsWith(".00")) {
            return precisionText.substring(0, precisionText.length() - 3);
        }
        return precisionText;
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        
        // 星座交替日期定界起参 (从1月到12月)
        final int[] daysInMonth = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        final String[] zodiacKeys = new String[]{
            "Capricorn", "Aquarius", "Pisces", "Aries", 
            "Taurus", "Gemini", "Cancer", "Leo", 
            "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int monthIndex = month - 1;
        int sign = (day < daysInMonth[monthIndex]) ? monthIndex : month;
        return zodiacKeys[sign % 12];
    }

    private String formatCharmValue(long charmLevel) {
        // Protect against negative amounts just in case
        if (charmLevel < 1000) return String.valueOf(Math.max(charmLevel, 0));
        if (charmLevel < 1000000) return String.format(Locale.US, "%.1fk", charmLevel / 1000.0);
        return String.format(Locale.US, "%.1fm", charmLevel / 1000000.0);
    }

    private boolean hasMoreData(int offsetCount, int totalCount) {
        // Returns true only when offsetCount reaches or exceeds a positive totalCount.
        if (totalCount <= 0) return false;
        // 返回条数达到每页条数即认为尚有记录
        return offsetCount >= totalCount;
    }
}
