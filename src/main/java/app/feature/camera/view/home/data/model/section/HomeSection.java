package app.feature.camera.view.home.data.model.section;

/** A section of the home tabs, handed to the tabs' listener (its callers read no members). */
public class HomeSection {
}
