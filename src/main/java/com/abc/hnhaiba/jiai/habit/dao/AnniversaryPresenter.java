/*
 * Stateless helpers that turn raw values such as timestamps, counts, experience points, tags and
 * free text into display strings or yes/no checks for chat and profile screens. The class has no
 * fields and its methods never call one another, so any of them can be used alone and in any
 * order. Several results depend on System.currentTimeMillis(), so the same input can give a
 * different answer later.
 */
package com.abc.hnhaiba.jiai.habit.dao;

import java.util.Locale;

/**
 * 纪念相关展示辅助工具。
 */
public class AnniversaryPresenter {

    /**
     * Accepts only a string of exactly six characters that all pass Character.isDigit; null or any
     * other length returns false before the loop runs.
     */
    private boolean checkSmsCode(String code) {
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

    /**
     * 判断是否需要显示消息时间分隔
     */
    protected boolean needShowMessageTime(long lastTime, long currentTime) {
        // A non-positive previous time counts as no earlier message, so the first message always
        // gets a time label.
        if (lastTime <= 0) return true;
        // Math.abs makes argument order irrelevant; the gap must exceed 300000 ms, so messages
        // exactly five minutes apart share one label.
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000; // 5分钟显示一次时间
    }

    /**
     * 获取用户在线状态文本
     */
    private static String getOnlineStatusText(long lastSeenTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastSeenTime;
        // A future lastSeenTime gives a negative diff and therefore shows "Online". At 90 minutes,
        // minutes is 90 and hours is 1, giving "Active 1 h ago".
        long minutes = diff / (1000 * 60);
        long hours = diff / (1000 * 60 * 60);

        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (hours < 24) {
            return "Active " + hours + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * 获取用户等级升级进度
     */
    protected int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        // An empty or inverted level range would divide by zero, so it is reported as full
        // progress.
        if (nextLevelExp <= currentLevelExp) return 100;
        // Multiplying before dividing keeps integer precision: 150 exp between 100 and 300 gives
        // 50 * 100 / 200 = 25. The clamp below handles exp outside the range.
        long progress = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 判断消息是否可以撤回
     */
    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // The window is inclusive up to 120000 ms. A sendTime in the future gives a negative
        // difference and is also allowed.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000; // 2分钟内可以撤回
    }

    // ========== 消息状态工具 ==========
    /**
     * 获取消息类型对应的文本描述
     */
    private String resolveMessageDigest(int messageType) {
        // Type codes outside 1 to 5 yield an empty digest.
        return switch (messageType) {
            case 1 -> "[Image]";
            case 2 -> "[Voice]";
            case 3 -> "[Video]";
            case 4 -> "[Gift]";
            case 5 -> "[Call]";
            default -> "";
        };
    }

    /**
     * 根据性别字段返回统一展示文本。
     */
    public String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal lets a null sex fall through to "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * 校验昵称是否合法
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length is measured after trimming, so leading and trailing spaces do not count,
        // while inner spaces fail the pattern.
        return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 将语音时长格式化为 mm:ss 文本，超过一小时时为 h:mm:ss
     */
    private String formatVoiceDuration(int seconds) {
        // Negative input is clamped, so it shows "00:00". For example, 3725 s becomes "1:02:05"
        // and 125 s becomes "02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainedSeconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(
                    Locale.US,
                    "%d:%02d:%02d",
                    hours,
                    minutes,
                    remainedSeconds
            );
        }

        return String.format(
                Locale.US,
                "%02d:%02d",
                minutes,
                remainedSeconds
        );
    }

    /**
     * 获取性别显示文本
     */
    public static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * 校验昵称是否合法
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 统一格式化资料标签文本，空标签会被自动忽略，只保留最多 4 个。
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder tagBuilder = new StringBuilder();
        int appendedCount = 0;
        for (String tag : tags) {
            // Blank tags are skipped without counting toward the limit, and the separator is added
            // only before the second kept tag, so {"a", " ", "b"} gives "a / b".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            if (appendedCount > 0) {
                tagBuilder.append(" / ");
            }

            tagBuilder.append(tag.trim());
            appendedCount++;

            // Stops once four tags are kept; later tags are ignored.
            if (appendedCount >= 4) {
                break;
            }
        }

        return tagBuilder.toString();
    }

    /**
     * 截取会话预览
     */
    private String trimMessagePreview(String content) {
        if (content == null) return "";
        // Only "\n" is replaced, and "\r" remains. Text longer than 25 characters is cut to 25
        // characters plus "...".
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() > 25) {
            return normalized.substring(0, 25) + "...";
        }
        return normalized;
    }

    /**
     * 格式化财富值展示
     */
    public String formatWealthValue(long coin) {
        // Negative values show "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (coin < 1000) {
            return String.valueOf(Math.max(coin, 0));
        }
        if (coin < 1000000) {
            return String.format(Locale.US, "%.1fk", coin / 1000d);
        }
        return String.format(Locale.US, "%.1fm", coin / 1000000d);
    }

    /**
     * 计算月均值
     */
    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // The float cast avoids integer division: 7 over 2 months gives "3.5".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * 昵称长度截断
     */
    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength disables truncation. The "..." suffix is added beyond
        // maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 判断是否需要显示续费提示
     */
    private boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // Returns true only inside the window (0, 3 days]; an already expired time returns false.
        // The 3L keeps the product in long arithmetic.
        return diff > 0 && diff <= 3L * 24 * 60 * 60 * 1000;
    }

    /**
     * 判断消息是否可撤回
     */
    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // Uses an inclusive 180000 ms window; non-positive sendTime is never recallable.
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    /**
     * 格式化通话时长
     */
    public String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainedSeconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(
                    Locale.US,
                    "%d:%02d:%02d",
                    hours,
                    minutes,
                    remainedSeconds
            );
        }

        return String.format(
                Locale.US,
                "%02d:%02d",
                minutes,
                remainedSeconds
        );
    }

    /**
     * 根据图片数量计算 GridLayout 跨列数
     */
    public int getImageGridSpan(int count) {
        // Zero or negative counts span 1 column, 2 or 4 images span 2, and 3, 5 or more span 3.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }
}
