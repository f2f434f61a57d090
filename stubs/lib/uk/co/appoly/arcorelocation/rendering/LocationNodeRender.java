/* Stand-in for the ARCore-Location library's render hook: called on each frame for a shown node. */
package uk.co.appoly.arcorelocation.rendering;

public interface LocationNodeRender {
    void render(LocationNode node);
}
