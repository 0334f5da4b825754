/*
 * Stateless helpers for relative and online times, zodiac signs, call and voice durations,
 * discounted prices, profile scores, phone masking, image URL parameters and counters. There are
 * no fields and no method calls another. The relative-time methods read System.currentTimeMillis
 * on every call.
 */
package com.abc.hnhaiba.jiai.habit.sync;

public class MemoryValidator {

    public String getChatTimeLabel(long messageTime) {
        // Under 1 minute gives "just now", under 1 hour gives whole minutes, under 1 day gives
        // whole hours, and anything older gives "MM/dd HH:mm". Future times fall into "just now".
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000L) {
            return "just now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / 60000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / 3600000) + " h ago";
        } else {
            String pattern = "MM/dd HH:mm";
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(messageTime));
        }
    }

    public static String getConstellation(int month, int day) {
        // A month outside 1..12 gives "". The day is not range-checked.
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Each entry cutoffs[m - 1] is the first day of month m that belongs to the following
        // sign.
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // For example, 25 January moves to index 1, giving "Aquarius", while 10 January stays at
        // index 0, giving "Capricorn". For 25 December the index becomes 12, and % 12 wraps it to
        // "Capricorn".
        if (day >= cutoffs[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    /**
     * 最后活跃时间文本
     */
    public String formatLastActiveTime(long lastActiveTime) {
        // Integer division gives whole minutes. Under 3 gives "Online", under 60 gives minutes,
        // and under 1440 gives whole hours. Anything older is "Offline".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60_000L;
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    private static int getIntimacyLevel(int intimacy) {
        // This counts the thresholds reached in order, so 300 gives 3 and anything below 10 gives
        // 0.
        int[] thresholds = {10, 60, 226, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            if (intimacy >= t) level++;
            else break;
        }
        return level;
    }

    public static String formatCallDuration(int seconds) {
        // Negative input is clamped to 0. Hours appear only when non-zero, so 3725 s gives
        // "1:02:05" and 125 s gives "02:05".
        int sec = Math.max(seconds, 0);
        int hour = sec / 3600;
        int min = (sec % 3600) / 60;
        int s = sec % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, min, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", min, s);
    }

    /**
     * 下一页 offset
     */
    public int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 格式化身高体重
     */
    private static String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    /**
     * 按折扣计算 VIP 套餐价格
     */
    public int getVipPackagePrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100 and is the share of the price kept. For example, 999 at
        // 85 gives 84915 / 100 = 849, with integer division truncating.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * 资料完整度
     */
    private int calculateProfileCompletion(String avatar, String nickname, String signature, int photoCount) {
        // The avatar adds 30, each other filled field 20 and each photo 5. For example, avatar and
        // nickname with 3 photos score 50 + 15 = 65.
        int score = 0;
        // The avatar only needs to be non-empty, while the nickname and signature must have
        // non-whitespace content.
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // 每张照片 5 分，最多计 6 张
        return Math.min(score + Math.min(photoCount, 6) * 5, 100);
    }

    /**
     * 格式化语音时长
     */
    public String formatVoiceDuration(int durationSec) {
        // This uses the same splitting as formatCallDuration: 59 s gives "00:59" and 3600 s gives
        // "1:00:00".
        int sec = Math.max(durationSec, 0);
        int hour = sec / 3600;
        int min = (sec % 3600) / 60;
        int seconds = sec % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, min, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", min, seconds);
    }

    /**
     * 格式化身高体重
     */
    public static String buildBodyInfo(int height, int weight) {
        // Only positive parts appear, joined by " | ". For example, (180, 75) gives "180cm |
        // 75kg".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 手机号脱敏
     */
    public static String maskPhoneNumber(String phone) {
        // Null or shorter input is returned unchanged, without a mask. For example, "13812345678"
        // gives "138****5678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // 保留前 3 位和后 4 位
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String appendImageResizeParam(String rawUrl, int width) {
        // A null or empty URL, or a non-positive width, is returned as it was.
        if (rawUrl == null || rawUrl.isEmpty() || width <= 0) {
            return rawUrl;
        }
        // '&' is used when the URL already carries a query, otherwise '?'.
        char joiner = rawUrl.contains("?") ? '&' : '?';
        return rawUrl + joiner + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 解析礼物数量
     */
    private int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            return 0;
        }
        // Trimmed, non-numeric or out-of-range text gives 0.
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 消息预览截断
     */
    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces. Text over 15 characters keeps its first 15 characters plus
        // "...".
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() > 15) {
            return normalized.substring(0, 15) + "...";
        }
        return normalized;
    }

    /**
     * 计算通话费用
     */
    private static long getMinuteCharge(int seconds, int price) {
        if (seconds <= 0 || price <= 0) {
            return 0;
        }
        // Started minutes are billed in full: 61 s at price 10 gives 2 * 10 = 20.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * price;
    }

    /**
     * 经验百分比
     */
    protected int calculateExpPercent(long exp, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) {
            return 100;
        }
        // For example, exp 50 in the range 0..200 gives 25. The value is clamped to 0..100, and an
        // empty range gives 100.
        return (int) Math.max(0L, Math.min(100L, (exp - levelStart) * 100L / (levelEnd - levelStart)));
    }

    /**
     * 更新点赞数
     */
    protected int updatePraiseCount(int praiseCount, boolean isLiked) {
        // Removing a like never drops below zero, while adding one has no upper cap.
        if (isLiked) {
            return praiseCount + 1;
        } else {
            return Math.max(0, praiseCount - 1);
        }
    }

    /**
     * 计算下一页 offset
     */
    private static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative offsets and sizes count as 0.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 私聊会话 ID
     */
    public String getPrivateChatId(String myId, String otherId) {
        if (myId == null || otherId == null) {
            return "";
        }
        // Sorting the ids makes both users get the same id, such as "a_b".
        if (myId.compareTo(otherId) < 0) {
            return myId + "_" + otherId;
        } else {
            return otherId + "_" + myId;
        }
    }
}
