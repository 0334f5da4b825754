/*
 * Stateless display and validation helpers: official-conversation checks, per-minute charges, VIP
 * reminders, verification code checks, tag joining, URL parameter appends, badge caps, chat time
 * labels, praise counts, greeting cooldown, profile completion scoring, parsing, distance text and
 * grid sizing. The class has no fields. Each method reads only its arguments and, for time-based
 * checks, the current clock, so they can be called in any order. Its thresholds differ from the
 * similar helpers in the sibling classes, for example a 999+ badge cap, 20 greetings per day and a
 * 7-day VIP window.
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 展示相关的格式化与校验工具
 * 包含链接拼接、时间、数量、资料完整度、距离等处理
 */
public class TravelReporter {

    // ==========================================
    // 官方系统会话判定
    // ==========================================
    public boolean isOfficialAccount(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Null or empty is rejected first. After that, only an "official_" prefix or the exact id
        // "10000" counts.
        return conversationId.startsWith("official_") || "10000".equals(conversationId);
    }

    // ==========================================
    // 通话分钟费用计算（按分钟向上取整）
    // ==========================================
    private static long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Partial minutes round up: 1 s bills 1 minute and 121 s bills 3. The long cast keeps the
        // product out of int overflow.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    // ==========================================
    // VIP 到期提醒判断（7天内）
    // ==========================================
    private boolean needShowVipDialog(long vipExpire) {
        long left = vipExpire - System.currentTimeMillis();
        long warn = 7 * 24 * 60 * 60 * 1000L;
        // True only for an expiry still in the future and at most 7 days away.
        return left > 0 && left <= warn;
    }

    // ==========================================
    // 验证码位数校验
    // ==========================================
    private boolean isValidVerifyCode(String code) {
        // Exactly four characters, each of which Character.isDigit accepts. isDigit also accepts
        // non-ASCII Unicode digits.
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

    // ==========================================
    // 用户标签拼接
    // ==========================================
    private String buildUserTagText(String[] tags) {
        // Blank and null tags are skipped, kept tags are trimmed and joined with " | ", and at
        // most 4 are kept.
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(" | ");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 4) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    // ==========================================
    // 图片尺寸参数拼接
    // ==========================================
    public static String appendImageResizeParam(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        // "&" is used when the URL already has a query. A null or empty URL, or a non-positive
        // size, is returned unchanged.
        String join = url.contains("?") ? "&" : "?";
        return url + join + "thumb=" + size;
    }

    // ==========================================
    // 邀请链接参数拼接
    // ==========================================
    public static String appendInviteCode(String url, String inviteCode) {
        // A null or empty URL gives "". An empty invite code leaves the URL untouched.
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String join = url.contains("?") ? "&" : "?";
        return url + join + "inviteCode=" + inviteCode;
    }

    // ==========================================
    // 红点数字格式化
    // ==========================================
    public static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Zero or negative hides the badge. Anything above 999 shows "999+".
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    // ==========================================
    // 聊天时间展示
    // ==========================================
    protected String getChatTimeLabel(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            // After a day, older messages show "MM-dd HH:mm" in the default time zone. The
            // formatter is built per call because SimpleDateFormat is not thread-safe.
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return format.format(new Date(time));
        }
    }

    // ==========================================
    // 点赞数格式化
    // ==========================================
    private static String getPraiseText(int count) {
        // Zero or negative gives "" rather than "0". Then 1500 gives "1.5k" and 15000 gives
        // "1.5w".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // ==========================================
    // 性别文本映射
    // ==========================================
    public static String getGenderText(String gender) {
        // The literal is the receiver, so a null gender yields "Unknown". The match ignores case.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    // ==========================================
    // 问候冷却判断
    // ==========================================
    protected boolean isGreetCooldownFinished(long lastSendTime, int todayGreetCount) {
        // Twenty or more greetings today block sending outright. Otherwise at least 60 s must have
        // passed since the last send.
        if (todayGreetCount >= 20) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastSendTime >= 60 * 1000;
    }

    // ==========================================
    // 资料完整度计算
    // ==========================================
    public static int calculateProfileCompletion(String avatar, String nick, String intro, int photoCount) {
        int score = 0;
        // The avatar gives 30, nick and intro 20 each, and each photo gives 5, counting at most 6.
        // All filled with 6 photos totals 100.
        if (avatar != null && !avatar.isEmpty()) {
            // The avatar check does not trim, so a whitespace-only avatar still scores. Nick and
            // intro need at least one non-space character.
            score += 30;
        }
        if (nick != null && !nick.trim().isEmpty()) {
            score += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    // ==========================================
    // 礼物数量解析
    // ==========================================
    private static int parseGiftCount(String countText) {
        // Null, blank, non-numeric or out-of-range text gives 0. Surrounding whitespace is trimmed
        // first, so " 5 " gives 5.
        if (countText == null || countText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ==========================================
    // 距离文本格式化
    // ==========================================
    private static String getDistanceText(double meters) {
        // Negative distances give "". Under 1000 the value is truncated to whole meters, so 999.9
        // gives "999m". From 1000 it shows kilometers with one decimal, so 1500 gives "1.5km".
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    // ==========================================
    // 昵称长度限制
    // ==========================================
    private static String limitNicknameLength(String nick, int maxLength) {
        if (nick == null) return "";
        // A non-positive maxLength turns the limit off. Longer names keep maxLength characters
        // followed by "...".
        if (maxLength > 0 && nick.length() > maxLength) {
            return nick.substring(0, maxLength) + "...";
        }
        return nick;
    }

    // ==========================================
    // 图片网格列数计算
    // ==========================================
    private static int calculateGridColumns(int imageCount) {
        // One column for 0 or 1, two for 2 or 4, and three otherwise.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    // ==========================================
    // 余额充足判断
    // ==========================================
    public static boolean isBalanceEnough(long balance, int price, int count) {
        // The cost is computed in long, so a large price times count compares correctly against
        // the balance.
        long cost = (long) price * count;
        return balance >= cost;
    }

    // ==========================================
    // 图片网格跨度
    // ==========================================
    public int getImageGridSpan(int imageCount) {
        // Same mapping as calculateGridColumns: 4 images give 2, 5 give 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    // ==========================================
    // 是否还有更多数据（本页数量达到页大小）
    // ==========================================
    public boolean hasMoreData(int lastPageCount, int pageSize) {
        // A non-positive page size reports no more data. Otherwise a page filled to pageSize or
        // beyond reports more.
        if (pageSize <= 0) {
            return false;
        }
        return lastPageCount >= pageSize;
    }
}
