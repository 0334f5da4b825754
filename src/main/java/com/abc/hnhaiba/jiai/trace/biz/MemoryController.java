/*
 * Groups small rules for a feed and profile flow: price discounts and balance checks, and
 * validation of post, nickname, phone and verification-code input. It also covers hashtag
 * extraction, preview and time labels, closeness levels, and pagination offsets with has-more
 * checks. The class keeps no fields, so the caller holds pagination values such as the current
 * offset and loaded count and passes them in. Methods that read the clock depend on the current
 * time, default time zone and default locale.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 足迹模块参数与列表状态管理类。
 * <p>
 * 本类收纳"足迹"相关的分页状态、参数解析、输入校验等轻量级逻辑。
 * 不依赖界面及网络请求。
 */
public class MemoryController {
    /**
     * 计算折扣后的实际价格，折扣率限制在 0~100 之间。
     */
    protected int calculateDiscountPrice(int price, int discount) {
        // Integer math truncates, so 199 at 50 gives 9950/100 = 99. A discount above 100 counts as
        // 100 and one below 0 counts as 0.
        return price * Math.max(0, Math.min(100, discount)) / 100;
    }

    private String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // Newlines are flattened before the length check, and text over 14 characters becomes its
        // first 14 plus "...".
        String text = content.replace("\n", " ").trim();
        if (text.length() > 14) {
            return text.substring(0, 14) + "...";
        }
        return text;
    }

    /**
     * 校验动态文案或图片是否已输入，文案不超过 200 字。
     */
    public boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    /**
     * 从输入文本中提取话题标签，忽略空输入或无话题的情况。
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the run of ASCII letters, digits and underscores after each '#', without the
        // '#'. So "hi #a_1 and #b!" gives {"a_1", "b"}; duplicates are kept in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 校验昵称合法性，需为 1~20 位的字母、数字或下划线组成。
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Length is checked on the trimmed text, so " abc " passes as "abc", while inner spaces or
        // non-ASCII letters fail the pattern.
        String pure = nickname.trim();
        if (pure.length() < 1 || pure.length() > 20) {
            return false;
        }
        return pure.matches("[A-Za-z0-9_]+");
    }

    /**
     * Keeps at most three tags, trimmed and joined by " / ". Null or blank entries are skipped and
     * don't count toward the three.
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Under 3 minutes is online, then whole minutes, then whole hours, so 90 minutes gives "Active
     * 1 h ago". A day or more is offline.
     */
    private static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    public static String maskPhoneNumber(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        // Keeps the first three and last four characters. For a 7-character input these meet
        // exactly, so "****" is simply inserted between them.
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    protected boolean isValidVerifyCode(String code) {
        // Null or any length other than 6 fails before the loop, and every character must then be
        // a digit.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected String getPostTimeText(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar ts = Calendar.getInstance();
        ts.setTimeInMillis(timeMillis);

        // A different calendar year shows the full date, so the previous year's last day is shown
        // as a date, not "yesterday".
        if (now.get(Calendar.YEAR) != ts.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(ts.getTime());
        }
        int dayOfYearNow = now.get(Calendar.DAY_OF_YEAR);
        int dayOfYearTs = ts.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearNow == dayOfYearTs) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(ts.getTime());
        } else if (dayOfYearNow - dayOfYearTs == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(ts.getTime());
        }
    }

    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    public int resolveClosenessLevel(int closenessValue) {
        // With these thresholds, 100 meets 10 and 79 but not 220, giving level 2. Values under 10,
        // including negatives, give 0.
        final int[] LEVEL_THRESHOLDS = {10, 79, 220, 520, 1314};
        int level = 0;
        for (int threshold : LEVEL_THRESHOLDS) {
            if (closenessValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        // Previews longer than 22 characters keep their first 22 plus "...".
        if (text.length() > 22) {
            return text.substring(0, 22) + "...";
        }
        return text;
    }

    /**
     * 推进分页偏移，已加载条数之和。
     */
    protected int calculateNextOffset(int currentOffset, int currentPageSize) {
        // Negative inputs count as 0, so offset 40 with 20 loaded gives 60.
        return Math.max(currentOffset, 0) + Math.max(currentPageSize, 0);
    }

    /**
     * 解析用户等级文本，空或非法时按 1 级处理。
     */
    public int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            // Any parsed value, including 0 or negatives, is returned unchanged; only blank or
            // unparsable text defaults to 1.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public boolean isValidPhone(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Blank or unparsable text gives 0 here, not 1.
     */
    public static int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private boolean canLoadMore(int currentSize, int total) {
        // This is true only when the loaded count is still below a positive total. A total of 0 or
        // less always gives false.
        return total > 0 && currentSize < total;
    }

    /**
     * 总数大于 0 时，判断已加载条数是否未达到总数。
     */
    protected boolean hasMoreData(int currentSize, int total) {
        return total > 0 && currentSize < total;
    }

    /**
     * 余额是否足够支付单价乘以数量的总价。
     */
    protected boolean isBalanceEnough(long balance, int unitPrice, int count) {
        // Widening unitPrice to long before multiplying keeps the total from overflowing int. For
        // example, 100000 times 30000 is 3000000000, above the int maximum.
        return balance >= (long) unitPrice * count;
    }
}
