/*
 * Stateless helpers that turn raw profile, chat and gift values into short display text or small
 * numbers: zodiac signs, truncated previews, compact counts with k, w or m suffixes, distances,
 * call durations, costs, chat keys and thumbnail URLs. The class keeps no fields and no method
 * calls another, so each can be used alone and in any order. Most of them check for null, empty or
 * non-positive input first and return an empty string, zero or the input unchanged instead of
 * throwing.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.util.Locale;

public class DiaryParser {
    /**
     * 辅助方法：计算星座
     */
    public String resolveZodiacSign(int month, int day) {
        // Months outside 1–12 give an empty string.
        if (month < 1 || month > 12) return "";
        
        String[] signs = {
            "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        
        // cutoffDay[i] is the day in month i+1 from which the date moves on to signs[i+1]; before
        // it the date stays in signs[i].
        int[] cutoffDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        
        // 达到分界日则属于下一个星座
        int index = month - 1;
        // Example: March 21 gives index 2 and cutoff 21, so index becomes 3, Aries; March 20 stays
        // at index 2, Pisces.
        if (day >= cutoffDay[index]) {
            index = month;
        }
        
        // The modulo wraps December 22 and later (index 12) back to Capricorn.
        return signs[index % 12];
    }

    /**
     * 辅助方法：计算消息摘要
     */
    public static String getLastMessageDigest(String message) {
        if (message == null) return "";
        // Newlines become spaces so the digest stays on one line, and trimming comes before the
        // length check, so outer whitespace does not count toward the 12 characters.
        String cleaned = message.replace("\n", " ").trim();
        if (cleaned.length() > 12) {
            // A long digest is the first 12 characters plus the ellipsis, 15 characters in all.
            return cleaned.substring(0, 12) + "...";
        }
        return cleaned;
    }
    
    /**
     * 辅助方法：构建标签文本
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        
        StringBuilder builder = new StringBuilder();
        int count = 0;
        
        for (String tag : tags) {
            // Null or blank entries are skipped and not counted, so they take none of the five
            // slots.
            if (tag == null || tag.trim().isEmpty()) continue;
            
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            
            // Stops after five tags; seven valid tags give only the first five, joined by ", ".
            if (count >= 5) {
                break;
            }
        }
        
        return builder.toString();
    }

    /**
     * 辅助方法：格式化点赞数（无数据时显示0）
     */
    public static String getPraiseText(int count) {
        // Zero and negatives show as "0".
        if (count <= 0) return "0";
        
        if (count < 1000) return String.valueOf(count);
        // Locale.US keeps the decimal point a dot; 1234 gives "1.2k".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        // From 10000 up the unit is w; 25000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }
    
    /**
     * 辅助方法：计算身高体重文本
     */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        
        // Each part appears only when positive: (170, 0) gives "170cm", and (170, 60) gives
        // "170cm, 60kg".
        if (height > 0) {
            builder.append(height).append("cm");
        }
        
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        
        return builder.toString();
    }

    /**
     * 辅助方法：格式化魅力值
     */
    public static String formatCharmValue(long value) {
        if (value < 1000) {
            // Negative values clamp to "0".
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            // 1500 gives "1.5k", and in the next branch 2500000 gives "2.5m".
            return String.format(java.util.Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm", value / 1000000.0);
        }
    }

    /**
     * 辅助方法：格式化距离
     */
    public String formatDistance(double meters) {
        if (meters < 0) return "";
        
        if (meters < 1000) {
            // Below a kilometre the cast truncates, so 999.9 shows as "999m".
            return ((int)meters) + "m";
        } else {
            double km = meters / 1000.0;
            return String.format(java.util.Locale.US, "%.1fkm", km);
        }
    }
    
    /**
     * 辅助方法：计算会员等级名称
     */
    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }
    
    /**
     * 辅助方法：计算通话时长格式化
     */
    private String formatCallDuration(int durationSeconds) {
        // Negative durations clamp to zero and show "00:00".
        int safe = Math.max(durationSeconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        
        // Hours appear only when non-zero: 3725 s is 1 h, 2 min, 5 s, shown as "1:02:05", while
        // 125 s gives "02:05".
        return h > 0
            ? String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s)
            : String.format(java.util.Locale.US, "%02d:%02d", m, s);
    }
    
    /**
     * 辅助方法：计算礼物数量解析
     */
    private int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) return 0;
        
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            // Blank input or text that is not an int in range, such as "abc", gives 0.
            return 0;
        }
    }
    
    /**
     * 辅助方法：计算在线状态文本
     */
    public static String getOnlineStatusText(long lastActiveTime) {
        // Integer division floors to whole minutes; a future timestamp gives a negative count and
        // so "Online".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        // 150 minutes gives "Active 2 h ago"; a full day or more gives "Offline".
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * 辅助方法：判断消息是否可撤回（3分钟内）
     */
    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        
        long now = System.currentTimeMillis();
        // The window is inclusive, so exactly 180000 ms after sending still counts.
        return now - sendTime <= 3 * 60 * 1000L;
    }
    
    /**
     * 辅助方法：计算点赞数量格式化
     */
    public static String formatLikeCount(int count) {
        // Unlike getPraiseText, zero and negatives give an empty string here.
        if (count <= 0) return "";
        
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000.0f);
    }
    
    /**
     * 辅助方法：计算会员有效期
     */
    private int calculateVipLeftDays(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        if (leftTime <= 0) return 0;
        
        // Ceiling division by one day in milliseconds: 1 ms left gives 1 day, and one day plus 1
        // ms gives 2.
        return (int)((leftTime + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }
    
    /**
     * 辅助方法：计算礼物价格
     */
    public static long getGiftCoinCost(int unitPrice, int quantity) {
        // Casting to long before multiplying keeps large products from overflowing int; a negative
        // price becomes 0 and a quantity below 1 counts as 1, so (100, 0) gives 100.
        return (long) Math.max(unitPrice, 0) * Math.max(quantity, 1);
    }
    
    /**
     * 辅助方法：计算消息预览
     */
    private String trimMessagePreview(String message) {
        if (message == null) return "";
        
        String normalized = message.replace("\n", " ").trim();
        // The same steps as getLastMessageDigest, but with a 26-character limit.
        if (normalized.length() > 26) {
            return normalized.substring(0, 26) + "...";
        }
        return normalized;
    }
    
    /**
     * 辅助方法：计算私聊会话键
     */
    private static String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        
        // Lexicographic ordering gives both users the same key: ("b", "a") and ("a", "b") both
        // give "a_b".
        if (userA.compareTo(userB) < 0) {
            return userA + "_" + userB;
        }
        return userB + "_" + userA;
    }

    /**
     * 辅助方法：构建缩略图URL
     */
    protected String buildThumbnailUrl(String originalUrl, int width) {
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            // A null or empty URL, or a non-positive width, returns the input unchanged, null
            // included.
            return originalUrl;
        }
        // Uses & when a query string already exists, so the resize parameter joins it instead of
        // starting a second one.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "x-oss-process=image/resize,w_" + width;
    }
    
    /**
     * 辅助方法：计算聊天ID
     */
    protected String getPrivateChatId(String currentUserId, String otherUserId) {
        if (currentUserId == null || otherUserId == null) {
            return "";
        }
        if (currentUserId.compareTo(otherUserId) < 0) {
            return currentUserId + "_" + otherUserId;
        } else {
            return otherUserId + "_" + currentUserId;
        }
    }

    /**
     * 辅助方法：计算图片网格列数
     */
    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two and four images use two columns; three, and five or more, use three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
