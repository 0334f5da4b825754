/*
 * More formatting and checking helpers: image resize parameters, a profile score, discount prices,
 * relative post dates, message dividers, VIP names and remaining days, nickname rules, greeting
 * limits, gift affordability and grid spans. The class keeps no fields and its methods never call
 * each other. Several read System.currentTimeMillis or a default Calendar, so their results depend
 * on the current time and the device time zone.
 */
package com.abc.hnhaiba.jiai.travel.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseValidator {

    private static String appendImageResizeParam(String imageUrl, int width) {
        // 图片尺寸裁剪链接
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            // Null, empty or a non-positive width returns the input unchanged, including null.
            return imageUrl;
        }
        String joiner = imageUrl.contains("?") ? "&" : "?";
        // Uses "&" when a query string is already present, otherwise "?", then appends the resize
        // path with the width.
        return imageUrl + joiner + "imageView2/2/w/" + width;
    }

    private static int getInfoCompleteness(String nickname, String avatarUrl, String city, int albumCount) {
        // 计算交友资料完善度
        int score = 0;
        // A whitespace-only nickname still scores, while avatar and city are trimmed first.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (city != null && !city.trim().isEmpty()) {
            score += 20;
        }
        // Filled fields give up to 70 and photos up to 30, so the score tops out at 100.
        score += Math.min(albumCount, 6) * 5;
        return Math.min(score, 100);
    }

    public int calculateDiscountPrice(int originPrice, int discount) {
        // 计算折扣价格(discount为百分比)
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    private String getPostTimeText(long timestamp) {
        // 格式化动态时间文案
        Calendar now = Calendar.getInstance();
        Calendar input = Calendar.getInstance();
        input.setTimeInMillis(timestamp);
        // A different calendar year always gives the full date, so a post from the last day of the
        // old year seen on the first day of the new one is not shown as "yesterday".
        if (now.get(Calendar.YEAR) != input.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(input.getTime());
        }
        // Within a year: a difference of 0 shows the time, 1 shows "yesterday", and any other
        // value, including future days (negative), shows month and day.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - input.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(input.getTime());
        }
        if (diffDays == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(input.getTime());
    }

    private boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        // 消息分隔线判断
        if (prevTime <= 0) {
            return true;
        }
        // Compares the gap in either direction. Exactly 180,000 ms shows no divider; 180,001 ms
        // shows one.
        return Math.abs(currentTime - prevTime) > 3 * 60 * 1000L;
    }

    public String getVipLevelName(int level) {
        // 获取VIP等级名称
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number: level 3 gives "SVIP3".
        return "SVIP" + level;
    }

    private String calculateMonthlyAverage(int totalCount, int monthCount) {
        // 计算月均动态发布数
        if (monthCount <= 0) {
            return "0";
        }
        // Float division rounded to one decimal: 7 over 3 gives "2.3".
        return String.format(Locale.US, "%.1f", totalCount / (float) monthCount);
    }

    public boolean isValidNickname(String nickname) {
        // 校验昵称合法性
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Spaces at the ends are trimmed away, but the trimmed 1–12 characters must all be ASCII
        // letters, digits or underscores, so inner spaces fail.
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private int getNextPageOffset(int currentOffset, int pageSize) {
        // 计算匹配列表下一页偏移量
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public String ellipsizeNickname(String nickname, int maxLength) {
        // 截断显示昵称
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    public static String trimMessagePreview(String content) {
        // 构建会话列表消息预览
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        // Same one-line preview rule as elsewhere, cut at 17 characters.
        if (text.length() > 17) {
            return text.substring(0, 17) + "...";
        }
        return text;
    }

    public String getMemberExpireText(long expireTime) {
        // 格式化会员到期时间
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    public String getGenderText(String genderCode) {
        // 性别代码转可读文字
        if ("M".equalsIgnoreCase(genderCode)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(genderCode)) {
            return "Female";
        }
        return "Unknown";
    }

    private boolean canSendGreeting(long lastSendTime, int todaySendCount) {
        // 校验打招呼是否可发送
        if (todaySendCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 30 * 1000L;
    }

    public boolean isMemberExpired(long expireTime) {
        // 校验会员是否过期
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static String getDistanceText(double meters) {
        // 计算距离文案
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    public static int getVipRemainDays(long expireTimestamp) {
        // 计算VIP到期剩余天数
        long diff = expireTimestamp - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms before dividing rounds any partial day up: 1 ms left gives 1,
        // and 24 h plus 1 ms gives 2.
        return (int) ((diff + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    public boolean canAffordGift(long coinBalance, int unitPrice, int quantity) {
        // 校验赠送礼物余额
        return coinBalance >= (long) unitPrice * quantity;
    }

    protected boolean checkRecordDuration(long durationMillis) {
        // 校验录音时长范围
        return durationMillis >= 2000 && durationMillis <= 30000;
    }

    public int getImageGridSpan(int imageCount) {
        // 图片网格跨度计算
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

}
