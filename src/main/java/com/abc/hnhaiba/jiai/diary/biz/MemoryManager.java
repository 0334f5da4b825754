/*
 * Formats money and membership values, computes call charges and level progress, and checks SMS
 * codes, nicknames and paging. It also trims nicknames and message previews and parses numbers
 * from text. The class has no fields and its methods are independent. The parsing helpers return a
 * fallback number instead of throwing, and the string builders return "" or their input for
 * missing values.
 */
package com.abc.hnhaiba.jiai.diary.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// Manager keeps derivations, summaries, and call-related utilities easy to reuse.
public class MemoryManager {
    // Formats cents as yuan, dropping a trailing ".00".
    public static String formatCentToYuan(long centAmount) {
        String yuanText = String.format(Locale.US, "%.2f", centAmount / 100.0);
        // 12345 cents gives "123.45" and 100 gives "1".
        return yuanText.endsWith(".00") ? yuanText.substring(0, yuanText.length() - 3) : yuanText;
    }

    public boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        // The code must be exactly six characters, each accepted by Character.isDigit. That method
        // also accepts non-ASCII decimal digits.
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // Partial minutes are charged as whole minutes.
    public static long getMinuteCharge(int durationSec, int minutePriceCent) {
        if (durationSec <= 0 || minutePriceCent <= 0) {
            return 0;
        }
        int minutes = (durationSec + 59) / 60;
        // Adding 59 before dividing rounds up, so 61 s bills 2 minutes. Zero or negative duration
        // or price charges 0.
        return (long) minutes * minutePriceCent;
    }

    protected String getMemberExpireText(long memberExpireTime) {
        if (memberExpireTime <= 0) {
            return "";
        }
        // Formats in the default time zone, so the date shown depends on the device's zone
        // setting.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(memberExpireTime));
    }

    protected String getVipLevelName(int levelCode) {
        if (levelCode <= 0) {
            return "";
        }
        if (levelCode == 1) {
            return "VIP";
        }
        if (levelCode == 2) {
            return "SVIP";
        }
        return "SVIP" + levelCode;
    }

    protected String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A maxLen of 0 or less turns truncation off. "abcdef" with 4 gives "abcd...", so the
        // result can be up to maxLen + 3 characters.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    protected String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // Follows the same truncation rule as limitNicknameLength.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                // Parts with non-positive values are left out, so 170 and 60 give "170cm / 60kg".
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    // Appends an OSS resize parameter so the image is served at the given width.
    private String buildThumbnailUrl(String originUrl, int targetWidth) {
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) {
            return originUrl;
        }
        // Uses "&" when the URL already has a query. Null, empty or a non-positive width returns
        // the URL unchanged.
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + targetWidth;
    }

    // Single-line preview of at most 29 characters.
    private String getLastMessageDigest(String msg) {
        if (msg == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line. Longer text
        // keeps its first 29 characters and then gets "...".
        String text = msg.replace("\n", " ").trim();
        if (text.length() > 29) {
            return text.substring(0, 29) + "...";
        }
        return text;
    }

    private static String buildShareLink(String invitePath, String applyCode) {
        if (invitePath == null || invitePath.isEmpty()) {
            return "";
        }
        if (applyCode == null || applyCode.isEmpty()) {
            return invitePath;
        }
        // This builder names the parameter "code" rather than "inviteCode".
        return invitePath + (invitePath.contains("?") ? "&" : "?") + "code=" + applyCode;
    }

    public int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        // liked is the new state: liking adds one, and unliking subtracts one but never goes below
        // 0.
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    public static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            // Values below 1000 are shown as they are, with negatives as "0". Above that, 1500
            // gives "1.5k" and 2500000 gives "2.5m".
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    public int getLevelProgress(long charm, long levelMinCharm, long levelMaxCharm) {
        if (levelMaxCharm <= levelMinCharm) {
            return 100;
        }
        // Gives progress within a level, clamped to 0..100, so 1500 between 1000 and 2000 gives
        // 50. An empty or inverted range gives 100.
        long percent = (charm - levelMinCharm) * 100L / (levelMaxCharm - levelMinCharm);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private int calculateExpPercent(long curExp, long levelMinExp, long nextLevelExp) {
        if (nextLevelExp <= levelMinExp) {
            return 100;
        }
        long percent = (curExp - levelMinExp) * 100L / (nextLevelExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    // Falls back to a single gift when the count is missing or malformed.
    private static int parseGiftCount(String jsonPayload) {
        if (jsonPayload == null || jsonPayload.trim().isEmpty()) {
            return 1;
        }
        try {
            // An explicit "0" or a negative number is returned as parsed. Only blank or unparsable
            // text falls back to 1.
            return Integer.parseInt(jsonPayload.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed. Blank or unparsable text gives 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    public static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    // More data is expected while the last page came back full.
    private static boolean canLoadMore(int lastPageCount, int pageSize) {
        // With a page size of 20, a last page of 20 gives true and 15 gives false. A page size of
        // 0 or less gives false.
        return pageSize > 0 && lastPageCount >= pageSize;
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String text = nickname.trim();
        // Checks the trimmed text: 2 to 20 ASCII letters, digits or underscores. A single
        // character fails.
        return text.length() >= 2
                && text.length() <= 20
                && text.matches("[A-Za-z0-9_]+");
    }

}
