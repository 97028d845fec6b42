/*
 * Converts Theme values to and from JSON objects with Moshi and passes the ten property values up
 * the constructor chain to $$AutoValue_Theme. jsonAdapter returns a MoshiJsonAdapter that resolves
 * a delegate adapter per property once at construction: plain String adapters for the six text
 * properties and List<Thumbnail> adapters for the four image lists. fromJson gathers keys in any
 * order into locals and builds a single AutoValue_Theme after the object closes, while toJson
 * writes only the properties that are non-null.
 */
package com.cydevan.toons.tv.model.entities;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

abstract class $AutoValue_Theme extends $$AutoValue_Theme {
    $AutoValue_Theme(String id,
                     String name,
                     String backgroundColor,
                     String backgroundGradientStart,
                     String backgroundGradientEnd,
                     String navigationBarColor,
                     List<Thumbnail> logos,
                     List<Thumbnail> backgrounds,
                     List<Thumbnail> landscapeBackgrounds,
                     List<Thumbnail> playAllButtons) {
        super(id,
                name,
                backgroundColor,
                backgroundGradientStart,
                backgroundGradientEnd,
                navigationBarColor,
                logos,
                backgrounds,
                landscapeBackgrounds,
                playAllButtons);
    }

    /**
     * Each call builds a new MoshiJsonAdapter against the given Moshi, so the Thumbnail element
     * format comes from whatever adapter that Moshi resolves for Thumbnail.
     */
    public static JsonAdapter<Theme> jsonAdapter(Moshi moshi) {
        return new MoshiJsonAdapter(moshi);
    }

    public static final class MoshiJsonAdapter extends JsonAdapter<Theme> {
        private final JsonAdapter<String> getIdAdapter;
        private final JsonAdapter<String> getNameAdapter;
        private final JsonAdapter<String> getBackgroundColorAdapter;
        private final JsonAdapter<String> getBackgroundGradientStartAdapter;
        private final JsonAdapter<String> getBackgroundGradientEndAdapter;
        private final JsonAdapter<String> getNavigationBarColorAdapter;
        private final JsonAdapter<List<Thumbnail>> getLogosAdapter;
        private final JsonAdapter<List<Thumbnail>> getBackgroundsAdapter;
        private final JsonAdapter<List<Thumbnail>> getLandscapeBackgroundsAdapter;
        private final JsonAdapter<List<Thumbnail>> getPlayAllButtonsAdapter;

        public MoshiJsonAdapter(Moshi moshi) {
            this.getIdAdapter = moshi.adapter(String.class);
            this.getNameAdapter = moshi.adapter(String.class);
            this.getBackgroundColorAdapter = moshi.adapter(String.class);
            this.getBackgroundGradientStartAdapter = moshi.adapter(String.class);
            this.getBackgroundGradientEndAdapter = moshi.adapter(String.class);
            this.getNavigationBarColorAdapter = moshi.adapter(String.class);
            // The list adapters are requested through a parameterized List<Thumbnail> type, so
            // Moshi decodes each array element with its Thumbnail adapter; the four lookups ask
            // for the same type but are kept in separate fields, one per property.
            this.getLogosAdapter = moshi.adapter(Types.newParameterizedType(List.class, Thumbnail.class));
            this.getBackgroundsAdapter = moshi.adapter(Types.newParameterizedType(List.class, Thumbnail.class));
            this.getLandscapeBackgroundsAdapter = moshi.adapter(Types.newParameterizedType(List.class, Thumbnail.class));
            this.getPlayAllButtonsAdapter = moshi.adapter(Types.newParameterizedType(List.class, Thumbnail.class));
        }

        @Override
        public Theme fromJson(JsonReader reader) throws IOException {
            // initialize all values
            String id = null;
            // Every property starts as null, which is also the value it keeps when its key is
            // missing or holds a JSON null.
            String name = null;
            String backgroundColor = null;
            String backgroundGradientStart = null;
            String backgroundGradientEnd = null;
            String navigationBarColor = null;
            List<Thumbnail> logos = null;
            List<Thumbnail> backgrounds = null;
            List<Thumbnail> landscapeBackgrounds = null;
            List<Thumbnail> playAllButtons = null;

            reader.beginObject();
            while (reader.hasNext()) {
                // The key is held in id1 because id already names the Theme property being
                // collected.
                String id1 = reader.nextName();

                // A JSON null is skipped before dispatch, so it never reaches a delegate adapter
                // and never overwrites a value set earlier by the same key.
                if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue();
                    continue;
                }

                // Names are matched exactly and case-sensitively; unknown keys are skipped
                // together with their whole value, including nested arrays or objects, and a
                // repeated key keeps its last non-null value.
                switch (id1) {
                    case "id":
                        id = this.getIdAdapter.fromJson(reader);
                        break;
                    case "name":
                        name = this.getNameAdapter.fromJson(reader);
                        break;
                    case "backgroundColor":
                        backgroundColor = this.getBackgroundColorAdapter.fromJson(reader);
                        break;
                    case "backgroundGradientStart":
                        backgroundGradientStart = this.getBackgroundGradientStartAdapter.fromJson(reader);
                        break;
                    case "backgroundGradientEnd":
                        backgroundGradientEnd = this.getBackgroundGradientEndAdapter.fromJson(reader);
                        break;
                    case "navigationBarColor":
                        navigationBarColor = this.getNavigationBarColorAdapter.fromJson(reader);
                        break;
                    // An empty JSON array yields an empty list, which differs from the null left
                    // by an absent or null key and survives a round trip through toJson.
                    case "logos":
                        logos = this.getLogosAdapter.fromJson(reader);
                        break;
                    case "backgrounds":
                        backgrounds = this.getBackgroundsAdapter.fromJson(reader);
                        break;
                    case "landscapeBackgrounds":
                        landscapeBackgrounds = this.getLandscapeBackgroundsAdapter.fromJson(reader);
                        break;
                    case "playAllButtons":
                        playAllButtons = this.getPlayAllButtonsAdapter.fromJson(reader);
                        break;
                    default:
                        reader.skipValue();
                }
            }
            reader.endObject();
            // Arguments follow the constructor's order; six are Strings and four are
            // List<Thumbnail>, so swapping two of the same type would still compile but move
            // values between properties.
            return new AutoValue_Theme(id,
                    name,
                    backgroundColor,
                    backgroundGradientStart,
                    backgroundGradientEnd,
                    navigationBarColor,
                    logos,
                    backgrounds,
                    landscapeBackgrounds,
                    playAllButtons);
        }

        @Override
        public void toJson(JsonWriter writer, Theme object) throws IOException {
            // Each property is a reference, so each is guarded by a null check; a Theme with only
            // name set to "Night" writes {"name":"Night"}, and an all-null Theme writes {}.
            writer.beginObject();
            if (object.getId() != null) {
                writer.name("id");
                this.getIdAdapter.toJson(writer, object.getId());
            }
            if (object.getName() != null) {
                writer.name("name");
                this.getNameAdapter.toJson(writer, object.getName());
            }
            if (object.getBackgroundColor() != null) {
                writer.name("backgroundColor");
                this.getBackgroundColorAdapter.toJson(writer, object.getBackgroundColor());
            }
            if (object.getBackgroundGradientStart() != null) {
                writer.name("backgroundGradientStart");
                this.getBackgroundGradientStartAdapter.toJson(writer, object.getBackgroundGradientStart());
            }
            if (object.getBackgroundGradientEnd() != null) {
                writer.name("backgroundGradientEnd");
                this.getBackgroundGradientEndAdapter.toJson(writer, object.getBackgroundGradientEnd());
            }
            if (object.getNavigationBarColor() != null) {
                writer.name("navigationBarColor");
                this.getNavigationBarColorAdapter.toJson(writer, object.getNavigationBarColor());
            }
            // Lists are written whole by the delegate adapter, each element through the Thumbnail
            // adapter, in list order.
            if (object.getLogos() != null) {
                writer.name("logos");
                this.getLogosAdapter.toJson(writer, object.getLogos());
            }
            if (object.getBackgrounds() != null) {
                writer.name("backgrounds");
                this.getBackgroundsAdapter.toJson(writer, object.getBackgrounds());
            }
            if (object.getLandscapeBackgrounds() != null) {
                writer.name("landscapeBackgrounds");
                this.getLandscapeBackgroundsAdapter.toJson(writer, object.getLandscapeBackgrounds());
            }
            if (object.getPlayAllButtons() != null) {
                writer.name("playAllButtons");
                this.getPlayAllButtonsAdapter.toJson(writer, object.getPlayAllButtons());
            }
            writer.endObject();
        }
    }
}
