/*
 * Stateless helpers that turn raw counts, prices, timestamps and strings into display text, and
 * check a few inputs such as verification codes, balances and moment posts. The class has no
 * fields, so each method works only from its arguments and can be called in any order. The
 * time-based methods read the system clock or Calendar.getInstance on every call, so the same
 * input gives different text as time passes. Dates use the default locale and time zone, while
 * decimal numbers use Locale.US so the separator is always a dot.
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintReporter {

    /** 校验验证码是否为四位数字。 */
    private static boolean isValidVerifyCode(String code) {
        // A null code or one whose length is not four fails before any character is read;
        // Character.isDigit also accepts non-ASCII digit characters.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String formatWealthValue(long value) {
        // Negative values print as "0"; e.g. 1500 gives "1.5k" and 2,345,678 gives "2.3m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Zero or negative gives an empty label so no badge shows; 1000 or more shows "999+".
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /** 判断礼物余额是否足够。 */
    public static boolean isBalanceEnough(long coin, int unitPrice, int giftCount) {
        // Casting to long before multiplying keeps a product such as 100,000 × 50,000 =
        // 5,000,000,000 from overflowing int.
        return coin >= (long) unitPrice * giftCount;
    }

    protected String trimMessagePreview(String text) {
        if (text == null) return "";
        String value = text.replace("\n", " ").trim();
        // Newlines become spaces before trimming; text longer than 24 characters keeps its first
        // 24 plus "...", so a 30-character preview becomes 27 characters.
        return value.length() > 24 ? value.substring(0, 24) + "..." : value;
    }

    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /** 判断动态是否有效。 */
    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // Empty or whitespace-only text is valid only with at least one image; otherwise the
            // trimmed text must be at most 140 characters, whatever the image count.
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    private static String formatPriceText(long cent) {
        String price = String.format(Locale.US, "%.2f", cent / 100.0);
        // Only an exact ".00" is dropped: 1200 cents gives "12" but 1250 cents keeps "12.50".
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    /** 计算下一页偏移量。 */
    private static int getNextPageOffset(int currentCount, int pageSize) {
        // Negative inputs count as zero, so (-5, 20) gives 20.
        return Math.max(currentCount, 0) + Math.max(pageSize, 0);
    }

    public int getVipRemainDays(long memberEndTime) {
        long diff = memberEndTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding 86,399,999 ms before dividing rounds any partial day up: 1 ms left gives 1,
        // exactly one day gives 1, one day plus 1 ms gives 2.
        return (int) ((diff + 86_399_999L) / 86_400_000L);
    }

    private static String formatLikeCount(int likeNum) {
        if (likeNum <= 0) return "0";
        if (likeNum < 1000) return String.valueOf(likeNum);
        // Float division with one decimal: 1500 gives "1.5k", 12,345 gives "1.2w".
        if (likeNum < 10000) return String.format(Locale.US, "%.1fk", likeNum / 1000.0f);
        return String.format(Locale.US, "%.1fw", likeNum / 10000.0f);
    }

    /** 拼接用户标签文本，最多四个。 */
    private String buildUserTagText(String[] topicLabels) {
        if (topicLabels == null || topicLabels.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String label : topicLabels) {
            // Null or blank labels are skipped and do not count toward the limit of four.
            if (label == null || label.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(label.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    protected long calculateGiftTotal(int unitPrice, int giftCount) {
        // A negative price counts as 0 and a count below 1 counts as 1, so (50, 0) gives 50.
        return (long) Math.max(unitPrice, 0) * Math.max(giftCount, 1);
    }

    protected String getOnlineStatusText(long lastSeenTime) {
        // Whole minutes elapsed, truncated; a future lastSeenTime gives a negative value and shows
        // "Online". 90 minutes gives "Active 1 h ago", and 1440 minutes or more gives "Offline".
        long diff = (System.currentTimeMillis() - lastSeenTime) / 60_000L;
        if (diff < 5) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 1_440) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    private String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Any other calendar year shows the full date, so last year's December 31 never shows
        // "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        int diff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (diff == 1) return "yesterday";
        // A gap of two or more days, or a future date in the same year, falls through to month and
        // day.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected String maskPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        // Keeps the first three and last four characters: "12345678901" gives "123****8901";
        // strings shorter than seven come back unchanged.
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // days[m-1] is the first day in month m that belongs to the next sign: March 20 gives
        // index 2 (Pisces), March 21 gives index 3 (Aries), and December 22 wraps through 12 % 12
        // to Capricorn.
        return signs[day < days[month - 1] ? month - 1 : month % 12];
    }

    private String formatCharmValue(long charmValue) {
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        // Same flattening as the preview helper, but cut at 22 characters.
        return text.length() > 22 ? text.substring(0, 22) + "..." : text;
    }

    /** 判断新消息角标应展示的文本。 */
    public String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        // The cap here is 99, so 100 shows "99+".
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

}
