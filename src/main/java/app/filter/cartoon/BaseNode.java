package app.filter.cartoon;

/**
 * Common base of the cartoon render nodes. RenderNode keeps its own state, so this adds none.
 */
public class BaseNode {
}
