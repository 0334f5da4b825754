/*
 * Input checks for nicknames, post content, phone numbers and recording length. It also holds
 * display formatters for badges, tags, counts, publish times and thumbnail addresses, and
 * arithmetic for likes, greeting limits, balances and per-minute call charges. The class has no
 * fields. The recall and greeting checks compare against the system clock at call time, and the
 * publish-time text depends on the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PromiseParser {

    /**
     * 判断消息是否仍在五分钟内、可以撤回。
     *
     * @param sendTime 发送时间。
     * @return 处理结果。
     */
    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // A message sent 4 minutes ago gives 240000 ms, which is within 300000, so it is
        // recallable.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    /**
     * 校验昵称格式。
     *
     * @param nickname 昵称。
     * @return 处理结果。
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // Unlike the other nickname checks, a single character is enough. The upper limit is 16
        // characters after trimming.
        return value.length() >= 1 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * 校验帖子至少有文字或图片、且文字不超过 500 字。
     *
     * @param content 帖子内容。
     * @param imageCount 图片数量。
     * @return 处理结果。
     */
    public static boolean checkPostContent(String content, int imageCount) {
        String valid = content == null ? "" : content.trim();
        if (valid.isEmpty()) {
            // Text length is measured after trimming, so whitespace-only text with no image fails.
            return imageCount > 0;
        }
        return valid.length() <= 500;
    }

    /**
     * 校验手机号格式。
     *
     * @param mobileNumber 手机号。
     * @return 处理结果。
     */
    private static boolean checkMobileNumber(String mobileNumber) {
        // The whole string must match: eleven digits, with 1 first and then a digit from 3 to 9.
        return mobileNumber != null && mobileNumber.matches("1[3-9]\\d{9}");
    }

    /**
     * 判断录音时长是否在 2 到 30 秒之间。
     *
     * @param durationMillis 时长毫秒值。
     * @return 处理结果。
     */
    private static boolean checkRecordDuration(long durationMillis) {
        // Both bounds are inclusive.
        return durationMillis >= 2000L && durationMillis <= 30000L;
    }

    private static int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // For example, 150 in the range 100..300 gives 50*100/200 = 25, and values outside the
        // range clamp to 0 or 100.
        return (int) Math.max(0L, Math.min(100L, (exp - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp)));
    }

    private String formatPriceText(long cent) {
        // A trailing ".00" is removed, so 500 cents gives "5".
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    private String formatMomentPublishTime(long timestamp) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // A different calendar year always shows the full date.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }

        // A difference of 0 shows the time and 1 shows "yesterday". Any other value, including a
        // negative one, shows month and day.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
    }

    /**
     * 构建缩略图地址，追加目标宽度参数。
     *
     * @param originUrl 原始地址。
     * @param width 目标宽度。
     * @return 处理结果。
     */
    protected String buildThumbnailUrl(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            // A null or empty address, or a non-positive width, comes back unchanged.
            return originUrl;
        }
        // "?" starts a query and "&" extends an existing one. So "a.jpg" at 200 gives
        // "a.jpg?imageView2/2/w/200", and "a.jpg?x=1" gives "a.jpg?x=1&imageView2/2/w/200".
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "imageView2/2/w/" + width;
    }

    /**
     * 根据 VIP 等级返回角标文本。
     *
     * @param vipLevel VIP 等级。
     * @return 显示文本。
     */
    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // For example, level 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * 构建用户标签展示文本。
     *
     * @param tags 标签数组。
     * @return 显示文本。
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and don't count toward the five kept.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 根据未读数获取角标文本，超过 99 显示 99+。
     *
     * @param unreadCount 未读数。
     * @return 显示文本。
     */
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private int calculateGridColumns(int imageCount) {
        // Two or four images use two columns, while three or five and above use three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private String formatFansCount(int count) {
        // Zero or negative counts give an empty string, and 1500 gives "1.5k".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private int updatePraiseCount(int count, boolean liked) {
        // Liking adds one, and unliking removes one but stops at 0.
        return liked ? count + 1 : Math.max(0, count - 1);
    }

    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Five or more greetings block further ones whatever time has passed.
        if (greetCount >= 5) {
            return false;
        }
        // At least 30 seconds must have passed, so a lastGreetTime of 0 always passes.
        return System.currentTimeMillis() - lastGreetTime >= 30_000L;
    }

    private static int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        // Null, blank or non-numeric text gives 0.
        try { return Integer.parseInt(value.trim()); } catch (NumberFormatException ignored) { return 0; }
    }

    public static boolean isBalanceEnough(long balance, int price, int count) {
        // Casting to long before multiplying keeps the product from overflowing int.
        return balance >= (long) price * count;
    }

    // 按分钟向上取整计费
    public static long calculateCallCost(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 before dividing rounds up to whole minutes: 61 s at 10 per minute bills 2
        // minutes, which is 20, while exactly 60 s bills 10. The minute count is cast to long
        // before the multiplication.
        return (long) ((duration + 59) / 60) * pricePerMinute;
    }

    public static String formatDisplayPhone(String phone) {
        // Null and strings shorter than 7 characters come back unchanged. Otherwise the first 3
        // and last 4 characters are kept around the mask.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

}
