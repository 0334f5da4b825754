/*
 * Formats chat, call, money and profile values for display and checks simple input rules such as
 * code format, post content and recall windows. No method keeps state or calls another. The recall
 * checks read the current clock.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.util.Locale;

public class TravelPresenter {
    /**
     * 时间分隔线展示规则，消息跨度较大时插入时间卡片。
     */
    public static boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        // A prevTime of 0 or less marks the first message and always gets a divider. Otherwise the
        // absolute gap must exceed 300,000 ms, so exactly five minutes shows none.
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 5 * 60 * 1000;
    }

    /**
     * 分单位金额转展示金额。
     */
    private String formatCentToYuan(long cent) {
        String money = String.format(Locale.US, "%.2f", cent / 100.0);
        // Only a whole amount loses its decimals. 1500 gives "15", while 1550 keeps "15.50".
        if (money.endsWith(".00")) return money.substring(0, money.length() - 3);
        return money;
    }

    /**
     * 星座计算。
     */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] limits = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= limits[index]) index = month;
        return signs[index % 12];
    }

    /**
     * 秒级通话时长展示。
     */
    public String formatCallDuration(int totalSecond) {
        // Negative input shows as zero. 3725 gives "1:02:05" with unpadded hours, and 65 gives
        // "01:05".
        int safeTime = Math.max(totalSecond, 0);
        int hour = safeTime / 3600;
        int minute = (safeTime % 3600) / 60;
        int second = safeTime % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 自然月均消计算，避免除 0。
     */
    protected String calculateMonthlyAverage(int costMinute, int months) {
        // A months value of 0 or less returns "0" without a decimal. 100 over 3 gives "33.3".
        if (months <= 0) return "0";
        float average = costMinute / (float) months;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * 分转元价格显示。
     */
    protected String formatPriceText(long cent) {
        String price = String.format(Locale.US, "%.2f", cent / 100.0);
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    /**
     * 会员套餐折扣价。
     */
    public int getVipPackagePrice(int basePrice, int discountRate) {
        // The clamped rate is the share kept, and the division truncates. 99 at 85 gives 84.
        int rate = Math.max(0, Math.min(100, discountRate));
        return basePrice * rate / 100;
    }

    /**
     * 多标签文本拼接，跳过空字符串。
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int used = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and do not count toward the limit. The loop stops
            // after five kept tags, and ["a", " ", "b"] gives "a, b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (used > 0) builder.append(", ");
            builder.append(tag.trim());
            used++;
            if (used >= 5) break;
        }
        return builder.toString();
    }

    /**
     * 出生月日反推星座。
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // January 19 stays Capricorn, and January 20 reaches days[0], giving Aquarius.
        if (day >= days[index]) index = month;
        return names[index % 12];
    }

    /**
     * 登录验证码合法校验。
     */
    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // The code must be exactly four characters, each passing Character.isDigit. That check
            // also accepts digits of other scripts, such as full-width ones.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 通话费用按分钟进位。
     */
    private static long calculateCallCost(int second, int pricePerMinute) {
        if (second <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 rounds up to whole minutes. 60 s is 1 minute, and 61 s is 2.
        int minute = (second + 59) / 60;
        return (long) minute * pricePerMinute;
    }

    /**
     * 朋友圈正文与图片的联合合法性校验。
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        String realContent = content == null ? "" : content.trim();
        // Blank text is valid only with at least one image. Non-blank text is judged by its
        // trimmed length alone, up to 500.
        if (realContent.isEmpty()) return imageCount > 0;
        return realContent.length() <= 500;
    }

    /**
     * 消息撤回有效期判断。
     */
    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // The window includes exactly 300,000 ms. A sendTime of 0 or less is never recallable,
        // while a future one gives a negative gap and passes.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    /**
     * 魅力值展示缩写。
     */
    protected String formatCharmValue(long charm) {
        // Negative values show "0". 1500 gives "1.5k", and 2,500,000 gives "2.5m".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    /**
     * 系统会话识别，前缀和固定 ID 都算系统会话。
     */
    private static boolean isSystemConversation(String sessionId) {
        if (sessionId == null || sessionId.isEmpty()) return false;
        return sessionId.startsWith("system_") || "10000".equals(sessionId);
    }

    /**
     * 财富展示文本，达到 1000 后缩写。
     */
    private static String formatWealthValue(long wealth) {
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }

    /**
     * 消息撤回窗口期判断。
     */
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    /**
     * 会话摘要裁剪，避免长文本挤占会话列表。
     */
    public static String trimMessagePreview(String message) {
        if (message == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. Past 30
        // characters, the first 30 are kept with "...", 33 in total.
        String safeContent = message.replace("\n", " ").trim();
        if (safeContent.length() > 30) return safeContent.substring(0, 30) + "...";
        return safeContent;
    }

    /**
     * 缩略图参数拼接。
     */
    private String buildThumbnailUrl(String sourceUrl, int width) {
        if (sourceUrl == null || sourceUrl.isEmpty() || width <= 0) return sourceUrl;
        String separator = sourceUrl.contains("?") ? "&" : "?";
        // Adds thumb=width, with "&" or "?" depending on whether a query already exists.
        return sourceUrl + separator + "thumb=" + width;
    }

    /**
     * 不同消息类型统一转文本摘要。
     */
    private static String resolveMessageDigest(int messageType) {
        // Codes 1 to 5 map to bracketed labels, and any other code gives an empty string.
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
}
