/*
 * Stateless display and validation helpers for a chat and profile UI: compact number labels,
 * experience-bar percentages, per-minute call charges, message previews, relative times, thumbnail
 * links, zodiac names and input checks. No method touches a field, so results depend only on the
 * arguments plus, for time-based methods, the clock and the default locale and time zone. Date
 * formatters are built inside each call, so nothing is shared between calls.
 */
package com.abc.hnhaiba.jiai.memory.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceController {

    // ─────────────────────────────────────────────
    //  财富值格式化（显示用）
    // ─────────────────────────────────────────────

    protected String formatWealthValue(long totalCoins) {
        // Values under 1000 print whole, with negatives shown as 0; larger ones get one decimal
        // and a k or m suffix, and Locale.US keeps the decimal point a dot. Example: 1500 gives
        // 1.5k.
        if (totalCoins < 1000) {
            return String.valueOf(Math.max(totalCoins, 0));
        } else if (totalCoins < 1_000_000) {
            return String.format(Locale.US, "%.1fk", totalCoins / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", totalCoins / 1_000_000.0);
        }
    }

    // ─────────────────────────────────────────────
    //  等级计算与经验进度
    // ─────────────────────────────────────────────

    /**
     * 计算经验进度百分比（用于进度条）
     */
    private static int calculateExpPercent(long currentExp, long levelStartExp, long nextLevelExp) {
        // A level with no width counts as full, which also keeps the division below from dividing
        // by zero.
        if (nextLevelExp <= levelStartExp) return 100;
        long inLevel = currentExp - levelStartExp;
        long totalNeeded = nextLevelExp - levelStartExp;
        // Example: current 150, start 100, next 300 gives 50 * 100 / 200 = 25; experience below
        // the start goes negative and is clamped to 0.
        long percent = inLevel * 100L / totalNeeded;
        return (int) Math.max(0L, Math.min(100L, percent));
    }

    // ─────────────────────────────────────────────
    //  通话费用计算
    // ─────────────────────────────────────────────

    /**
     * 计算语音/视频通话费用
     * 规则：按分钟向上取整，每分钟 ratePerMinute 金币
     */
    private long getMinuteCharge(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // Adding 59 before integer division rounds partial minutes up: 61 seconds bills 2 minutes,
        // 60 seconds bills 1.
        long minutes = (durationSeconds + 59) / 60; // 向上取整
        return minutes * ratePerMinute;
    }

    /**
     * 获取消息摘要（用于会话列表最后一条消息）
     */
    public static String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line; text over 12
        // characters keeps its first 12 plus "...".
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 12) {
            cleaned = cleaned.substring(0, 12) + "...";
        }
        return cleaned;
    }

    /**
     * 获取单聊会话 ID（uid1:uid2 按字符串排序，保证一致）
     */
    private static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Ordering the ids makes both argument orders give the same id, e.g. "a:b".
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + ":" + uid2;
        }
        return uid2 + ":" + uid1;
    }

    // ─────────────────────────────────────────────
    //  消息类型文本解析
    // ─────────────────────────────────────────────

    public static String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    // ─────────────────────────────────────────────
    //  数值格式化（魅力值显示）
    // ─────────────────────────────────────────────

    protected String formatCharmValue(long coinStones) {
        if (coinStones < 1000) {
            return String.valueOf(Math.max(coinStones, 0));
        } else if (coinStones < 1_000_000) {
            return String.format(Locale.US, "%.1fk", coinStones / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", coinStones / 1_000_000.0);
        }
    }

    // ─────────────────────────────────────────────
    //  个人资料文案
    // ─────────────────────────────────────────────

    /**
     * 构建身高/体重信息文案
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Missing parts are skipped and the separator appears only when both exist: (165, 50)
        // gives "165cm / 50kg", (0, 50) gives "50kg".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    // ─────────────────────────────────────────────
    //  时间格式化（会话列表显示）
    // ─────────────────────────────────────────────

    private String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A future timestamp gives a negative diff and also shows "just now". Units round down, so
        // 90 minutes shows "1 h ago"; anything a day or older prints date and time in the default
        // time zone.
        if (diff < 60_000) {
            return "just now";
        } else if (diff < 3600_000) {
            return (diff / 60_000) + " min ago";
        } else if (diff < 86400_000) {
            return (diff / 3600_000) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 图片缩略图 URL 处理
     */
    public static String buildThumbnailUrl(String originalUrl, int width) {
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        // The parameter is joined with & when a query already exists and with ? otherwise; a null
        // or empty URL or a non-positive width returns the input unchanged, null included.
        String sep = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + sep + "imageView2/2/w/" + width;
    }

    // ─────────────────────────────────────────────
    //  VIP 状态
    // ─────────────────────────────────────────────

    /**
     * 判断 VIP 是否已到期
     */
    public boolean isVipExpired(long expireTime) {
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 会话是否为系统消息
     */
    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }

    /**
     * 消息可撤回判断：发送后 2 分钟内
     */
    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // The 120000 ms window is inclusive; a send time after now gives a negative elapsed value
        // and is also recallable.
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 120_000L;
    }

    // ─────────────────────────────────────────────
    //  通知内容截断
    // ─────────────────────────────────────────────

    private String buildNotificationContent(String rawContent) {
        if (rawContent == null) return "";
        String cleaned = rawContent.replace("\n", " ").trim();
        if (cleaned.length() > 13) {
            cleaned = cleaned.substring(0, 13) + "...";
        }
        return cleaned;
    }

    /**
     * 消息类型标签映射（会话列表预览）
     */
    public static String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        // Character.isDigit accepts any Unicode decimal digit, not just ASCII 0-9.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 获取星座（按出生月日）
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {
                "Capricorn", "Aquarius", "Pisces",
                "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"
        };
        // Each entry is the day a month passes to the next sign. Example: month 1, day 25 reaches
        // 20, so index 1 gives Aquarius; month 12, day 25 becomes index 12, which the modulo wraps
        // to Capricorn. The day is not range-checked.
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= boundaries[index]) {
            index = month;
        }
        return names[index % 12];
    }

    /**
     * 格式化会员到期日期文本
     */
    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // Formatted in the default locale and time zone, so the printed day depends on the device.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    /**
     * 录音时长校验（2-15 秒）
     */
    public boolean checkRecordDuration(long durationMs) {
        return durationMs >= 2000 && durationMs <= 15000;
    }

    public int parseUserLevel(String levelStr) {
        // Blank or non-numeric input gives 0; negative numbers pass through as parsed.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }
}
