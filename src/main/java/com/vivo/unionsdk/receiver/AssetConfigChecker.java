/*
 * Checks that the app's own packaging agrees with an integration spec stored in its assets, and
 * fails with an exception when it does not. doTask reads the spec asset into memory and has
 * ManifestParser turn it into a ConfigSpec. It then gets a ComponentRegistry for the app from
 * PackageInfoReader and runs a series of check methods that compare the two. Each check appends
 * one text per finding to the shared problems list, and reportProblems finally logs the joined
 * list and throws IllegalArgumentException if anything was found. Intent filters are compared part
 * by part through filtersMatch and filterPartsMatch.
 */
package com.vivo.unionsdk.receiver;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.ComponentRegistry;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.SafetyTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AssetConfigChecker extends SafetyTask {
    /**
     * Holds the context taken in the constructor, used for asset access, resources and the package
     * name.
     */
    private Context context;
    /**
     * Shared by every check method: each finding is appended here, and reportProblems turns a
     * non-empty list into an exception. Nothing clears it, so a second doTask run on the same
     * instance would repeat earlier findings.
     */
    private ArrayList<String> problems = new ArrayList<>();

    public AssetConfigChecker(Context context) {
        // Keeps the application context, which lives as long as the process, instead of whatever
        // shorter-lived context the caller passed.
        this.context = context.getApplicationContext();
    }

    /**
     * Joins all findings with a separator after each one and logs the result. It throws when at
     * least one finding exists; with an empty list it only logs, using a fallback text in place of
     * the list.
     */
    private void reportProblems() {
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = this.problems.iterator();
        while (it.hasNext()) {
            sb.append(it.next() + CipherStringsKt.decodeString(new byte[]{}, 17));
        }
        // Empty only when problems is empty, because every entry appends at least the separator.
        if (TextUtils.isEmpty(sb.toString())) {
            sb.append(XorStringDecoder.decodeString(new byte[]{}, 'p'));
        }
        String str = CipherStringsKt.decodeString(new byte[]{}, 163) + sb.toString() + CipherStringsKt.decodeString(new byte[]{}, 'Z');
        LOG.i(CipherStringsKt.decodeString(new byte[]{}, 'W'), str);
        // The throw is how the checks signal failure to the caller; the exception carries the same
        // joined text that was logged.
        if (!this.problems.isEmpty()) {
            throw new IllegalArgumentException(CipherStringsKt.decodeString(new byte[]{}, 'A') + sb.toString() + XorStringDecoder.decodeString(new byte[]{}, 240));
        }
    }

    /**
     * Compares each expected meta-data key with the app's meta-data Bundle. A key counts as
     * missing when the Bundle has no non-empty String under it. When the spec also gives an
     * expected value, the stored value must equal it exactly, while an empty expected value
     * accepts any non-empty value.
     */
    private void checkMetaData(ConfigSpec configSpec, ComponentRegistry manifest) {
        ArrayList<ExtraEntry> metaDataEntries = configSpec.getMetaDataEntries();
        Bundle metaData = manifest.getMetaData();
        // An empty spec list needs no Bundle at all, so this returns before the null check below
        // can report anything.
        if (metaDataEntries.isEmpty()) {
            return;
        }
        // With no Bundle, every expected key is reported as missing, one finding each.
        if (metaData == null) {
            Iterator<ExtraEntry> it = metaDataEntries.iterator();
            while (it.hasNext()) {
                this.problems.add(CipherStringsKt.decodeString(new byte[]{}, 234) + it.next().getKey());
            }
            return;
        }
        for (ExtraEntry next : metaDataEntries) {
            String key = next.getKey();
            String expectedValue = next.getExpectedValue();
            // Bundle.getString yields null both for an absent key and for a value of another type,
            // so a numeric meta-data value is reported as missing here.
            String value = metaData.getString(key);
            if (TextUtils.isEmpty(value)) {
                this.problems.add(CipherStringsKt.decodeString(new byte[]{}, 144) + key);
            } else if (!TextUtils.isEmpty(expectedValue) && !expectedValue.equals(value)) {
                this.problems.add(XorStringDecoder.decodeString(new byte[]{}, 178) + key);
            }
        }
    }

    /**
     * Reports each required service whose name is not a key in the app's service map; lookup is by
     * exact name, so the spec must use the same name form the registry stores.
     */
    private void checkRequiredServices(ConfigSpec configSpec, ComponentRegistry manifest) {
        Map<String, ComponentEntry> services = manifest.getServices();
        ArrayList<ComponentEntry> requiredServices = configSpec.getRequiredServices();
        Iterator<ComponentEntry> it = requiredServices.iterator();
        while (it.hasNext()) {
            String name = it.next().getName();
            if (services.get(name) == null) {
                this.problems.add(XorStringDecoder.decodeString(new byte[]{}, '[') + name);
            }
        }
    }

    /**
     * Reverse of the required check: a receiver named in the spec's excluded list that the app
     * declares is a finding.
     */
    private void checkExcludedReceivers(ConfigSpec configSpec, ComponentRegistry manifest) {
        Map<String, ActivityComponentInfo> receivers = manifest.getReceivers();
        ArrayList<ActivityComponentInfo> excludedReceivers = configSpec.getExcludedReceivers();
        Iterator<ActivityComponentInfo> it = excludedReceivers.iterator();
        while (it.hasNext()) {
            String name = it.next().getName();
            if (receivers.get(name) != null) {
                this.problems.add(CipherStringsKt.decodeString(new byte[]{}, 'R') + name);
            }
        }
    }

    /**
     * Same pattern for providers: any excluded name found in the provider map is reported.
     */
    private void checkExcludedComponents(ConfigSpec configSpec, ComponentRegistry manifest) {
        Map<String, ComponentEntry> providers = manifest.getProviders();
        ArrayList<ComponentEntry> excludedComponents = configSpec.getExcludedComponents();
        Iterator<ComponentEntry> it = excludedComponents.iterator();
        while (it.hasNext()) {
            String name = it.next().getName();
            if (providers.get(name) != null) {
                this.problems.add(XorStringDecoder.decodeString(new byte[]{}, '2') + name);
            }
        }
    }

    @Override
    public void doTask() {
        InputStream inputStream = null;
        try {
            try {
                // An opening failure is only logged and leaves inputStream null, which the next
                // step turns into a finding.
                inputStream = this.context.getAssets().open(XorStringDecoder.decodeString(new byte[]{}, 'U'));
            } catch (IOException e) {
                LOG.e(XorStringDecoder.decodeString(new byte[]{}, 158), XorStringDecoder.decodeString(new byte[]{}, 58), e);
            }
            if (inputStream == null) {
                this.problems.add(XorStringDecoder.decodeString(new byte[]{}, 188));
                reportProblems();
                return;
            }
            byte[] data;
            try {
                // The spec is buffered fully so the parser gets its own ByteArrayInputStream,
                // independent of the asset stream closed in finally.
                data = readStream(inputStream);
            } catch (IOException e) {
                LOG.e(CipherStringsKt.decodeString(new byte[]{}, 139), CipherStringsKt.decodeString(new byte[]{}, 'l'), e);
                data = null;
            }
            // A read failure only logs and returns without calling reportProblems, so this path
            // ends without an exception.
            if (data == null) {
                LOG.e(XorStringDecoder.decodeString(new byte[]{}, 253), CipherStringsKt.decodeString(new byte[]{}, 'B'));
                return;
            }
            ConfigSpec configSpec = ManifestParser.parse(this.context, new ByteArrayInputStream(data));
            if (configSpec == null) {
                this.problems.add(CipherStringsKt.decodeString(new byte[]{}, '7'));
                reportProblems();
                return;
            }
            // The app's own component declarations, compared below against the parsed spec.
            ComponentRegistry manifest = PackageInfoReader.parsePackage(this.context);
            if (manifest == null) {
                this.problems.add(CipherStringsKt.decodeString(new byte[]{}, 17));
                reportProblems();
                return;
            }
            // Each check only appends to problems and none stops the others, so the order here
            // decides just the order of findings in the report.
            checkActivities(configSpec, manifest);
            checkExcludedComponents(configSpec, manifest);
            checkExcludedReceivers(configSpec, manifest);
            checkRequiredServices(configSpec, manifest);
            checkMetaData(configSpec, manifest);
            checkOutwardConfig();
            checkResourceNames(configSpec);
        } finally {
            FileUtils.closeQuietly(inputStream);
        }
        // Reached only after all checks ran; throws if any of them added a finding.
        reportProblems();
    }

    /**
     * Each expected activity yields at most one finding: missing, theme differs, or intent filters
     * differ, tested in that order so filters are compared only for declared activities with a
     * matching theme. Excluded activities are then reported if the app declares them.
     */
    private void checkActivities(ConfigSpec configSpec, ComponentRegistry manifest) {
        ArrayList<ActivityComponentInfo> activities = configSpec.getActivities();
        ArrayList<ActivityComponentInfo> excludedActivities = configSpec.getExcludedActivities();
        Map<String, ActivityComponentInfo> declaredActivities = manifest.getActivities();
        Iterator<ActivityComponentInfo> it = activities.iterator();
        while (it.hasNext()) {
            ActivityComponentInfo next = it.next();
            String name = next.getName();
            ActivityComponentInfo activityComponentInfo = declaredActivities.get(name);
            if (activityComponentInfo == null) {
                this.problems.add(CipherStringsKt.decodeString(new byte[]{}, '|') + name);
            } else if (next.getTheme() != activityComponentInfo.getTheme()) {
                this.problems.add(XorStringDecoder.decodeString(new byte[]{}, 'u') + name);
            } else {
                checkIntentFilterConflicts(next.getIntentFilters(), activityComponentInfo.getIntentFilters(), name);
            }
        }
        Iterator<ActivityComponentInfo> excludedIt = excludedActivities.iterator();
        while (excludedIt.hasNext()) {
            String excludedName = excludedIt.next().getName();
            if (declaredActivities.get(excludedName) != null) {
                this.problems.add(XorStringDecoder.decodeString(new byte[]{}, 192) + excludedName);
            }
        }
    }

    /**
     * Runs only when MiitHelper.isOutward() is true. Reads a second asset as JSON and follows
     * string fields holding nested JSON two levels down. It passes only when the innermost value
     * is non-empty and differs from one fixed text; every other outcome of a successful read adds
     * a finding.
     */
    private void checkOutwardConfig() {
        if (!MiitHelper.isOutward()) {
            return;
        }
        InputStream inputStream = null;
        try {
            inputStream = this.context.getAssets().open(CipherStringsKt.decodeString(new byte[]{}, 219));
            if (inputStream == null) {
                this.problems.add(CipherStringsKt.decodeString(new byte[]{}, '-'));
                return;
            }
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();
            // Lines are joined without separators; JSON parsing does not need the line breaks.
            for (String readLine = bufferedReader.readLine(); readLine != null; readLine = bufferedReader.readLine()) {
                sb.append(readLine);
            }
            // Each level is a string field whose content is itself a JSON object, so it is parsed
            // again with new JSONObject; an empty or null field at any level falls through to the
            // finding.
            String string = JsonParser.getString(new JSONObject(sb.toString()), CipherStringsKt.decodeString(new byte[]{}, 22));
            if (!TextUtils.isEmpty(string)) {
                String inner = JsonParser.getString(new JSONObject(string), XorStringDecoder.decodeString(new byte[]{}, 191));
                if (!TextUtils.isEmpty(inner)) {
                    String value = JsonParser.getString(new JSONObject(inner), XorStringDecoder.decodeString(new byte[]{}, 181));
                    if (!TextUtils.isEmpty(value) && !value.equals(CipherStringsKt.decodeString(new byte[]{}, 31))) {
                        return;
                    }
                }
            }
            this.problems.add(XorStringDecoder.decodeString(new byte[]{}, 189));
        } catch (IOException e) {
            LOG.e(CipherStringsKt.decodeString(new byte[]{}, 120), CipherStringsKt.decodeString(new byte[]{}, 172), e);
            if (inputStream == null) {
                this.problems.add(CipherStringsKt.decodeString(new byte[]{}, 80));
            }
        } catch (JSONException e) {
            LOG.e(XorStringDecoder.decodeString(new byte[]{}, 69), CipherStringsKt.decodeString(new byte[]{}, 215), e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Adds one finding for the activity if the expected and declared filter lists do not line up.
     * Both lists empty gives no finding, while one empty and the other not always gives one. For
     * example, 0 expected filters and 1 declared leaves unmatchedActual with size 1.
     */
    private void checkIntentFilterConflicts(ArrayList<IntentFilter> expectedFilters, ArrayList<IntentFilter> actualFilters, String activityName) {
        ArrayList unmatchedActual = new ArrayList();
        ArrayList unmatchedExpected = new ArrayList();
        int size = expectedFilters.size();
        int actualSize = actualFilters.size();
        if (size == 0) {
            unmatchedActual.addAll(actualFilters);
        } else if (actualSize == 0) {
            unmatchedExpected.addAll(expectedFilters);
        } else {
            // Both lists start fully unmatched and entries are removed as matches are found;
            // anything left afterwards is a finding.
            unmatchedExpected.addAll(expectedFilters);
            unmatchedActual.addAll(actualFilters);
            for (int i = 0; i < size; i++) {
                IntentFilter intentFilter = expectedFilters.get(i);
                boolean matched = false;
                for (int j = 0; j < actualSize; j++) {
                    IntentFilter actualFilter = actualFilters.get(j);
                    if (filtersMatch(intentFilter, actualFilter)) {
                        matched = true;
                    }
                    if (matched) {
                        unmatchedActual.remove(actualFilter);
                    }
                }
                if (matched) {
                    unmatchedExpected.remove(intentFilter);
                }
            }
        }
        if (unmatchedActual.size() > 0 || unmatchedExpected.size() > 0) {
            this.problems.add(CipherStringsKt.decodeString(new byte[]{}, 238) + activityName);
        }
    }

    /**
     * Two filters match only when actions, categories, schemes, authority hosts and paths all
     * match, tested in that order and stopping at the first part that differs.
     */
    private boolean filtersMatch(IntentFilter intentFilter, IntentFilter otherFilter) {
        if (!filterPartsMatch(intentFilter, otherFilter, 0)) {
            return false;
        }
        if (!filterPartsMatch(intentFilter, otherFilter, 1)) {
            return false;
        }
        if (!filterPartsMatch(intentFilter, otherFilter, 2)) {
            return false;
        }
        if (!filterPartsMatch(intentFilter, otherFilter, 3)) {
            return false;
        }
        return filterPartsMatch(intentFilter, otherFilter, 4);
    }

    // part: 0 actions, 1 categories, 2 data schemes, 3 data authority hosts, 4 data paths
    private boolean filterPartsMatch(IntentFilter intentFilter, IntentFilter otherFilter, int part) {
        // Counts must agree first; then every value of intentFilter must equal some value of
        // otherFilter. Example: actions {VIEW} against {VIEW} gives counts 1 and 1 and a found
        // match, so true, while {VIEW, EDIT} against {VIEW} fails on the count alone.
        int count;
        int otherCount;
        if (part == 0) {
            count = intentFilter.countActions();
            otherCount = otherFilter.countActions();
        } else if (part == 1) {
            count = intentFilter.countCategories();
            otherCount = otherFilter.countCategories();
        } else if (part == 2) {
            count = intentFilter.countDataSchemes();
            otherCount = otherFilter.countDataSchemes();
        } else if (part == 3) {
            count = intentFilter.countDataAuthorities();
            otherCount = otherFilter.countDataAuthorities();
        } else if (part != 4) {
            otherCount = 0;
            count = 0;
        } else {
            count = intentFilter.countDataPaths();
            otherCount = otherFilter.countDataPaths();
        }
        if (count != otherCount) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            boolean found = false;
            for (int j = 0; j < otherCount; j++) {
                String value = null;
                String otherValue = null;
                if (part == 0) {
                    value = intentFilter.getAction(i);
                    otherValue = otherFilter.getAction(j);
                } else if (part == 1) {
                    value = intentFilter.getCategory(i);
                    otherValue = otherFilter.getCategory(j);
                } else if (part == 2) {
                    value = intentFilter.getDataScheme(i);
                    otherValue = otherFilter.getDataScheme(j);
                } else if (part == 3) {
                    // Authorities are compared by host only, so filters differing just in port
                    // still match.
                    value = intentFilter.getDataAuthority(i).getHost();
                    otherValue = otherFilter.getDataAuthority(j).getHost();
                } else if (part == 4) {
                    // Paths are compared by their path text only; the pattern type of each path is
                    // not checked.
                    value = intentFilter.getDataPath(i).getPath();
                    otherValue = otherFilter.getDataPath(j).getPath();
                }
                if (value.equals(otherValue)) {
                    found = true;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads until end of stream in 4096-byte chunks and returns everything read; an empty stream
     * yields an empty array, never null. The caller stays responsible for closing the stream.
     */
    private static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                return byteArrayOutputStream.toByteArray();
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
    }

    // The listed resource names must not be present in the host package.
    private void checkResourceNames(ConfigSpec configSpec) {
        // Each of the three lists is looked up under its own resource type in the app's package.
        ArrayList<String> stringNames = configSpec.getStringNames();
        ArrayList<String> idNames = configSpec.getIdNames();
        ArrayList<String> drawableNames = configSpec.getDrawableNames();
        for (String name : stringNames) {
            Resources resources = this.context.getResources();
            String packageName = this.context.getPackageName();
            // getIdentifier returns 0 when the name is not found in the package, so any positive
            // id means the name exists there and is a finding.
            if (resources.getIdentifier(name, CipherStringsKt.decodeString(new byte[]{}, 'x'), packageName) > 0) {
                this.problems.add(CipherStringsKt.decodeString(new byte[]{}, 194) + name);
            }
        }
        for (String name : idNames) {
            Resources resources = this.context.getResources();
            String packageName = this.context.getPackageName();
            if (resources.getIdentifier(name, XorStringDecoder.decodeString(new byte[]{}, 'B'), packageName) > 0) {
                this.problems.add(CipherStringsKt.decodeString(new byte[]{}, '<') + name);
            }
        }
        for (String name : drawableNames) {
            Resources resources = this.context.getResources();
            String packageName = this.context.getPackageName();
            if (resources.getIdentifier(name, XorStringDecoder.decodeString(new byte[]{}, 136), packageName) > 0) {
                this.problems.add(XorStringDecoder.decodeString(new byte[]{}, 193) + name);
            }
        }
    }
}
