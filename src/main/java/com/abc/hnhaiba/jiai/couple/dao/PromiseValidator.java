/*
 * Validation and state checks for payments, paging, posts, messages and profiles: discounted
 * prices, cent-to-yuan text, load-more decisions, per-minute charges, recall windows, image URLs,
 * official-account checks, fan counts, phone and nickname rules and hashtag extraction. The class
 * has no fields, so the methods are independent and can run in any order. Only getPostTimeText and
 * isMessageRecallable depend on the current time, so their answers change as time passes.
 */
package com.abc.hnhaiba.jiai.couple.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 基础校验与状态计算逻辑。
 */
public class PromiseValidator {

    /**
     * 计算当前经验在等级区间内的百分比。
     */
    private static int getLevelProgress(long currentExp, long levelMinExp, long levelMaxExp) {
        // Equal or inverted bounds return 100, which keeps the divisor non-zero, and the result is
        // clamped to 0 to 100.
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp)));
    }

    /**
     * 会员套餐价格按百分比折扣计算。
     */
    protected int getVipPackagePrice(int basePrice, int discountPercent) {
        // The percent is clamped to 0 to 100 and integer division rounds down, so (999, 50) gives
        // 499.
        int discount = Math.max(0, Math.min(100, discountPercent));
        return (basePrice * discount) / 100;
    }

    /**
     * 折扣统一按百分比计算。
     */
    protected int calculateDiscountPrice(int basePrice, int discountPercent) {
        // Works like getVipPackagePrice; (100, 120) treats the percent as 100 and returns 100.
        int discount = Math.max(0, Math.min(100, discountPercent));
        return (basePrice * discount) / 100;
    }

    /**
     * 金额从分转换为元，整数金额去掉小数部分。
     */
    public static String formatCentToYuan(long cent) {
        // Locale.US forces a dot as the decimal point, and only a trailing ".00" is removed: 2000
        // gives "20", 1999 gives "19.99", and 1050 stays "10.50".
        String text = String.format(java.util.Locale.US, "%.2f", cent / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * 本次加载数量达到页大小时可以继续加载。
     */
    protected boolean canLoadMore(int loadedCount, int pageSize) {
        // A full page means more rows may follow; a short page or a non-positive page size stops
        // loading.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    /**
     * 计算下一页偏移量。
     */
    protected int calculateNextOffset(int offset, int limit) {
        // Negative values clamp to 0 before adding, so (20, 20) gives 40 and (-1, 20) gives 20.
        int safeOffset = Math.max(offset, 0);
        return safeOffset + Math.max(limit, 0);
    }

    /**
     * 空内容需带图片，否则内容不超过 200 字。
     */
    private static boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            // Blank text is valid only with at least one image; otherwise the trimmed text may be
            // up to 200 chars.
            return imageCount > 0;
        }
        return safeContent.length() <= 200;
    }

    /**
     * 发布时间按跨年、当天、昨天和其他日期分别格式化。
     */
    private String getPostTimeText(long timeMillis) {
        Calendar current = Calendar.getInstance();
        Calendar todayTime = Calendar.getInstance();
        todayTime.setTimeInMillis(timeMillis);

        // Different calendar years show the full date; within one year a day-of-year difference of
        // 0 shows HH:mm, 1 shows "yesterday", and anything else shows MM-dd.
        if (current.get(Calendar.YEAR) != todayTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(todayTime.getTime());
        }

        int days = current.get(Calendar.DAY_OF_YEAR) - todayTime.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(todayTime.getTime());
        }
        if (days == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(todayTime.getTime());
    }

    /**
     * 按分钟向上取整计费。
     */
    public long getMinuteCharge(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before the integer division rounds partial minutes up: 61 s gives 2 minutes,
        // while 60 s gives 1.
        long minutes = (duration + 59) / 60;
        return minutes * pricePerMinute;
    }

    /**
     * 消息发送 3 分钟内可以撤回。
     */
    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // 180_000 ms is 3 minutes, inclusive; a non-positive sendTime has already been rejected.
        return System.currentTimeMillis() - sendTime <= 180_000;
    }

    /**
     * 为图片链接追加缩放宽度参数。
     */
    public static String appendImageResizeParam(String url, int width) {
        // Null, empty or a non-positive width returns the URL unchanged; otherwise the resize path
        // joins with "&" or "?".
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    /**
     * 判断是否为官方账号。
     */
    public boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        // Only the case-sensitive "system_" prefix or the exact id "10001" counts.
        return uid.startsWith("system_") || "10001".equals(uid);
    }

    /**
     * 粉丝数按千/万单位缩写展示。
     */
    private String formatFansCount(int count) {
        // Zero and negatives give an empty string, not "0"; 1500 gives "1.5k" and 25000 gives
        // "2.5w".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * 手机号格式校验。
     */
    private static boolean checkMobileNumber(String phone) {
        // String.matches must cover the whole string: 11 digits, a leading 1 and then 3-9, so
        // "13900000000" passes and a number with a "+" prefix fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 提取内容中的 # 话题标签。
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures runs of ASCII letters, digits and underscores after '#', dropping the '#'; "#a
        // #b_2" gives ["a", "b_2"].
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 拼接身高与体重文本。
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Non-positive values are left out, and the separator is added only when the height
        // already wrote text: (170, 60) gives "170cm / 60kg", (0, 60) gives "60kg", and (0, 0)
        // gives "".
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 徽章数量超过 99 时显示 99+。
     */
    public String buildBadgeLabel(int count) {
        // Non-positive counts give an empty string, and 100 and above show "99+".
        if (count <= 0) {
            return "";
        }
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * 通知文案合并换行并截断到 19 字。
     */
    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced; after trimming, text over 19 chars keeps its first 19 plus "...".
        String simpleMsg = content.replace("\n", " ").trim();
        return simpleMsg.length() > 19 ? simpleMsg.substring(0, 19) + "..." : simpleMsg;
    }

    /**
     * 按月份数计算平均值，保留一位小数。
     */
    private static String getAveragePerMonth(int totalAmount, int lovedMonths) {
        // Non-positive month counts return "0" before dividing; (10, 4) gives "2.5".
        if (lovedMonths <= 0) {
            return "0";
        }
        float v = (float) totalAmount / lovedMonths;
        return String.format(java.util.Locale.US, "%.1f", v);
    }

    /**
     * 昵称校验。
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // A trimmed length of 1 fails here, while PromisePresenter.checkNicknameLegal accepts it.
        String trimmed = nickname.trim();
        // 规则：长度 2-12，仅限字母、数字、下划线
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }
}
