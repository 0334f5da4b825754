package com.abc.hnhaiba.jiai.travel.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleController {
    public String formatFansCount(int count) {
        // Zero or negative counts give "0". Otherwise 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1fw", Float.valueOf(count / 10000.0F));
    }

    public int calculateNextOffset(int offset, int delta) {
        // Negative parts count as 0, so (-5, 20) gives 20 and (40, -3) gives 40.
        return Math.max(offset, 0) + Math.max(delta, 0);
    }

    private String formatPriceText(long cents) {
        String text = String.format(Locale.US, "%.2f", Double.valueOf(cents / 100.0));
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public static boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 300000L;
    }

    protected boolean shouldShowRenewTip(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        // True only inside the last three days (259200000 ms) before expiry; times already past
        // give false.
        return remaining > 0L && remaining <= 259200000L;
    }

    private static String getMemberExpireText(long expireTime) {
        // A non-positive expiry means no expiry is set and gives an empty label.
        if (expireTime <= 0L) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private int calculateProfileCompletion(String avatarUrl, String nickname, String signature, int photoCount) {
        int score;
        // The avatar adds 30, the nickname 20, the signature 20 and each photo 5 for up to six
        // photos, with a cap of 100. An avatar, a nickname and 4 photos give 30 + 20 + 20 = 70.
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score = 30;
        } else {
            score = 0;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        return Math.min((signature != null && !signature.trim().isEmpty() ? score + 20 : score) + Math.min(photoCount, 6) * 5, 100);
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less turns off cutting. Otherwise "..." follows the first
        // maxLength characters, so the result can be three characters longer than the limit.
        return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..." : nickname;
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Requires 2 to 16 characters after trimming, using only ASCII letters, digits and
        // underscores.
        return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    protected boolean canSendGreeting(long lastSentTime, int sentCount) {
        // Ten sent greetings block any more, whatever the time. Below that, at least one minute
        // must have passed since the last one.
        if (sentCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastSentTime >= 60000L;
    }

    protected String[] parseHashTags(String text) {
        if (text != null && !text.isEmpty()) {
            List list = new ArrayList<>();
            // Each tag is the run of letters, digits and underscores after "#", without the "#":
            // "hi #a_1 #b!" gives [a_1, b]. A lone "#" adds nothing.
            Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
            while (matcher.find()) {
                list.add(matcher.group(1));
            }
            return (String[]) list.toArray(new String[0]);
        }
        return new String[0];
    }

    private String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Non-positive values are left out, and the separator appears only when both are present:
        // (170, 0) gives "170cm" and (170, 60) gives "170cm / 60kg".
        if (height > 0) {
            builder.append(height);
            builder.append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight);
            builder.append("kg");
        }
        return builder.toString();
    }

    protected long calculateCallCost(int seconds, int pricePerMinute) {
        // For 61 seconds at 10 per minute, (61 + 59) / 60 = 2 minutes, so the cost is 20.
        // Non-positive seconds or price give 0.
        if (seconds > 0 && pricePerMinute > 0) {
            // Every started minute is charged in full
            return (long) ((seconds + 59) / 60) * pricePerMinute;
        }
        return 0L;
    }

    private static int calculateExpPercent(long exp, long levelStartExp, long levelEndExp) {
        // An empty or inverted range counts as full. Otherwise progress is clamped to 0..100, so
        // exp 150 in 100..300 gives 50 * 100 / 200 = 25.
        if (levelEndExp <= levelStartExp) {
            return 100;
        }
        return (int) Math.max(0L, Math.min(100L, (exp - levelStartExp) * 100L / (levelEndExp - levelStartExp)));
    }

    protected boolean checkPostContent(String content, int imageCount) {
        String trimmed;
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Text-only posts are limited to 300 trimmed characters; an empty post passes only with
        // images.
        return trimmed.length() <= 300;
    }

    protected String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        String flat = message.replace("\n", " ").trim();
        // Newlines are flattened before cutting at 21 characters.
        return flat.length() > 21 ? flat.substring(0, 21) + "..." : flat;
    }

    private boolean isValidVerifyCode(String code) {
        // Requires exactly six characters, each accepted by Character.isDigit.
        if (code != null && code.length() == 6) {
            for (int index = 0; index < code.length(); index++) {
                if (!Character.isDigit(code.charAt(index))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    protected String appendImageResizeParam(String url, int width) {
        // Uses "&" when the URL already has a "?" and "?" otherwise. A null or empty URL, or a
        // non-positive width, returns the URL unchanged.
        return url != null && !url.isEmpty() && width > 0
                ? url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width : url;
    }

    protected int resolveClosenessLevel(int score) {
        // Uses the same counting as elsewhere but different thresholds, so a score of 100 reaches
        // 10 and 68 and gives level 2.
        int[] thresholds = {10, 68, 287, 520, 1314};
        int level = 0;
        for (int index = 0; index < 5 && score >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    protected String ellipsizeNickname(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        // Same rule as limitNicknameLength: a non-positive maxLength keeps the text whole.
        return maxLength > 0 && text.length() > maxLength ? text.substring(0, maxLength) + "..." : text;
    }
}
