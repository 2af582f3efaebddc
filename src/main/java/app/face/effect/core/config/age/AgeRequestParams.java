package app.face.effect.core.config.age;

import java.util.List;

import app.face.effect.config.AgeResult;
import kotlin.collections.CollectionsKt;

/**
 * Holds the per-request state handed to buildRequest: the detected faces and the chosen cached
 * face.
 */
public final class AgeRequestParams {
   public String effectName = "";
   public boolean debug;
   public boolean multiFace;
   public List<AgeResult> faces;
   public boolean ready;
   public String sessionId;
   /**
    * Stays null until setFace is called; buildRequest then falls back to null fields and gender 1.
    */
   public SelectedFace face;

   public AgeRequestParams() {
      // Starts empty so callers never see null, but buildRequest still needs at least one face set
      // before use.
      this.faces = CollectionsKt.emptyList();
      this.sessionId = "";
   }

   public final void setFace(SelectedFace face) {
      this.face = face;
   }

   public final SelectedFace getFace() {
      return this.face;
   }

   public final boolean isReady() {
      return this.ready;
   }

   public final void setMultiFace(boolean multiFace) {
      this.multiFace = multiFace;
   }

   public final List<AgeResult> getFaces() {
      return this.faces;
   }

   public final void setReady(boolean ready) {
      this.ready = ready;
   }

   public final void setFaces(List<AgeResult> faces) {
      this.faces = faces;
   }

   public final boolean isDebug() {
      return this.debug;
   }

   public final void setEffectName(String effectName) {
      this.effectName = effectName;
   }

   public final String getSessionId() {
      return this.sessionId;
   }

   public final String getEffectName() {
      return this.effectName;
   }

   public final void setSessionId(String sessionId) {
      this.sessionId = sessionId;
   }

   public final void setDebug(boolean debug) {
      this.debug = debug;
   }

   public final boolean isMultiFace() {
      return this.multiFace;
   }
}
